/*
 * Handles the parental PIN screens: setting a new PIN with a recovery code, checking an entered
 * PIN on the IO dispatcher and turning the result into an unlock or a message, and sending a
 * remote payload with a freshly fetched token. A new PIN goes through PinStore, whose recovery
 * code must be created before the PIN is saved.
 */
package unnamed

import com.fenrevel.player.R
import java.security.SecureRandom
import unnamed.PinCheckResult.LockedOut
import unnamed.PinCheckResult.PinNotSet
import unnamed.PinCheckResult.Success
import unnamed.PinCheckResult.WrongPin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PinFlow(
    private val vm: VodViewModel,
    private val holder: Holder,
    private val activity: BaseActivity,
    private val source: Playlist
) {

    suspend fun processItems(items: List<*>, initial: Any?): Any? {
        val iterator = items.iterator()
        if (!iterator.hasNext()) return initial
        if (iterator.next() == null) throw NullPointerException()
        sp0.o()
        return null
    }

    suspend fun changePinFlow(verifierKey: String, action: PinCallback) {
        // The pinStore getter builds a new PinStore on each read, so it is read once here to keep
        // the recovery code between the two calls.
        val pinStore = vm.pinStore
        val hash = pinStore.createRecoveryCode(verifierKey)
        pinStore.savePin(verifierKey)
        Brand.showSideMenu(
            activity,
            activity.getString(R.string.pin_new),
            listOf(MenuItem2("ok", activity.getString(R.string.ok))),
            activity.getString(R.string.pin_recovery, hash),
            PinDialogAction(action, 0.toByte())
        )
    }

    /**
     * Failures from fetching the token or executing the call come back as a failed Result rather
     * than being thrown.
     */
    suspend fun sendRequest(session: RemoteSession, payload: RemotePayload): Result<Unit> = runCatching {
        val api = session.api
        val token = session.tokenSource.fetchToken()
        api.call(payload, token).execute()
    }

    suspend fun checkPin(key: String): String? {
        val result = withContext(Dispatchers.IO, PinCheckTask(vm.parentalLock, holder.id, key, null)) as PinCheckResult
        return when (result) {
            Success, PinNotSet -> {
                PinActions.unlock(vm, holder, source)
                null
            }
            is WrongPin -> {
                // attempts both picks the plural form and fills in the message.
                activity.resources.getQuantityString(R.plurals.pin_wrong, result.attempts, result.attempts)
            }
            is LockedOut -> {
                // The lock-out value is divided by 1000 before display, so 90000 is shown as 90.
                activity.getString(R.string.pin_locked_out, (result.until / 1000L).toInt())
            }
        }
    }
}

/** The graph's parental PIN, set in two steps. */
private val VodViewModel.pinStore: PinStore get() = PinStore(parentalLock)

/** A new parental PIN: the recovery code is made first (to be shown), then saved with the PIN. */
private class PinStore(private val verifier: PinVerifier) {
    private var recoveryCode = ""

    fun createRecoveryCode(pin: String): String {
        val rng = SecureRandom()
        // Two groups of five from a 32-character alphabet without look-alikes (no I, O, 0, 1).
        recoveryCode = (1..10).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[rng.nextInt(32)] }
            .joinToString("").chunked(5).joinToString("-")
        return recoveryCode
    }

    suspend fun savePin(pin: String) {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        verifier.service.update(ActionDispatcher2(pin, salt, recoveryCode, 3.toByte()))
    }
}
