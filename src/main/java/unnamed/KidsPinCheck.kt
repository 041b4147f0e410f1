package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Kids PIN gate for switching profiles. Without [requirePin], or when the PIN
 * session reports a pending session, [then] runs right away. Otherwise the
 * user is told a PIN is needed and is asked to create one; the callback runs
 * once the new PIN has been saved.
 */
suspend fun kidsPinCheck(
    requirePin: Boolean,
    session: AppComponent,
    act: FragmentActivity,
    then: PinCallback,
) {
    // Without requirePin the session is never consulted and then runs at once.
    if (!requirePin) { then(); return }
    if (!session.pinSession.hasPendingSession()) {
        act.showToast(act.getString(R.string.profiles_kids_needs_pin))
        // then is not called on this path; it is handed to savePin as the callback for a saved
        // PIN.
        val onPinSet = { then() }
        val component = act.container.appComponent
        val title = act.getString(R.string.pin_new)
        val savePin: suspend (String) -> Unit = { pin -> component.savePin(act, pin, onPinSet) }
        act.promptPin(title) { pin -> savePin(pin) }
    } else {
        then()
    }
}

/**
 * PIN gate for a long-press profile action in the settings screen. With a
 * pending session, the PIN check is started in the activity's lifecycle
 * scope; otherwise [then] runs right away.
 */
private suspend fun settingsKidsPinCheck(
    fragment: SettingsFragment,
    requirePin: Boolean,
    then: () -> Unit,
) {
    val di = fragment.daggerViewModelProvider()
    if (!requirePin) { then(); return }
    val session = di.pinSession
    if (session.hasPendingSession()) {
        val activity = fragment.requireActivity()
        // Launched, not awaited: this returns before the PIN is entered, and the check is
        // cancelled if the activity is destroyed.
        activity.lifecycleScope.launch { activity.verifyParentPin(then) }
    } else {
        then()
    }
}

/** The settings-screen PIN gate as a launchable block: runs [then] once [settingsKidsPinCheck] lets it. */
class KidsPinCheck(
    private val fragment: SettingsFragment,
    private val requirePin: Boolean,
    private val then: Action,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settingsKidsPinCheck(fragment, requirePin) { then.invoke() }
}

private fun SettingsFragment.daggerViewModelProvider(): AppComponent = AppUtils.graph(requireContext())

/** Asks for the parental PIN on the pin pad and runs [then] once it is accepted (ActivityTask kind 20). */
private suspend fun FragmentActivity.verifyParentPin(then: () -> Unit) = coroutineScope {
    ActivityTask(this@verifyParentPin as BaseActivity, Action { then() }, null, 20).invoke(this)
}

private val FragmentActivity.container: FenreVelApp get() = application as FenreVelApp

private val FenreVelApp.appComponent: AppComponent get() = graph

/** Saves [pin] as the new parental PIN, then runs [onPinSet]. */
private suspend fun AppComponent.savePin(act: FragmentActivity, pin: String, onPinSet: () -> Unit) {
    if (parentalLock.generateBackupCode(pin) != null) onPinSet()
}

/** Shows the pin pad titled [title]; [onPin] gets the digits entered. */
@Suppress("UNCHECKED_CAST")
private fun FragmentActivity.promptPin(title: String, onPin: suspend (String) -> Unit) {
    // The pad reads the answer as an error text; null closes it.
    val submit: suspend (String) -> String? = { pin -> onPin(pin); null }
    val call = submit as (Any?, Any?) -> Any?
    Brand.showPinPad(this, title, SuspendFunction2 { pin, continuation -> call(pin, continuation) })
}
