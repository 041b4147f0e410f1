package unnamed

import androidx.lifecycle.ViewModel
import com.fenrevel.player.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The kids-mode switch of a profile (SyncCoroutine2): a kids profile needs a parental PIN first.

/** The view model whose scope the kids-mode PIN prompt runs in. */
typealias SettingsViewModel = ViewModel

/** The parental PIN, under the name the kids-mode switch reads it by. */
val PinVerifier.pendingSession: PinVerifier get() = this

/** Whether a parental PIN is set. */
suspend fun PinVerifier.check(): Boolean = hasPendingSession()

/** Asks for a new parental PIN on the PIN pad; [pinCheck] takes the PIN entered. */
@Suppress("UNUSED_PARAMETER")
fun scheduleAlarm(viewModel: SettingsViewModel, pinCheck: PinCheck) = pinCheck.show()

/**
 * The PIN pad's answer when a kids profile is asked for without a parental PIN: the PIN entered
 * becomes the parental PIN, then profile [profileId] is made a kids profile and the rows are
 * rebuilt. A PIN that can't be saved keeps the pad open with the reason.
 */
class PinCheck(
    private val fragment: SettingsFragment,
    private val pins: PinVerifier,
    private val profileId: Long,
    @Suppress("unused") private val kind: Int,
) : SuspendFunction2 {
    fun show() = Brand.showPinPad(fragment.requireActivity(), fragment.getString(R.string.pin_new), this)

    override fun invoke(pin: Any?, continuation: Any?): Any? {
        val submit: suspend () -> String? = {
            if (pins.generateBackupCode(pin as String) != null) {
                AppUtils.graph(fragment.requireContext()).profiles.updateProfile(profileId, ResultMapper(9, true))
                fragment.refreshSettings()
                null
            } else {
                "PIN must be 4–8 digits"
            }
        }
        @Suppress("UNCHECKED_CAST")
        return submit.startCoroutineUninterceptedOrReturn(continuation as Continuation<String?>)
    }
}
