package unnamed

import com.fenrevel.player.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 20: asks for the parental PIN on the pin pad and runs [action] once PinVerifier accepts it,
 * or at once when no PIN is set. Kind 16: toggles the guide row's channel in Favorites, tells the
 * new state and reloads the guide.
 */
class ActivityTask private constructor(
    private val activity: BaseActivity,
    private val kind: Int,
    private val action: Action?,
    private val channel: ChannelItemRow?,
    private val guide: GuideFragment?,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: BaseActivity, action: Action, completion: Any?, kind: Int) :
        this(activity, kind, action, null, null)

    constructor(activity: BaseActivity, channel: ChannelItemRow, guide: GuideFragment, completion: Any?, kind: Int) :
        this(activity, kind, null, channel, guide)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 16) {
            val favorite = AppUtils.graph(activity).history.fetchEntry("CHANNEL", channel!!.channelId()) as Boolean
            ViewUtils.showToast(activity, if (favorite) "Added to Favorites" else "Removed from Favorites")
            guide!!.loadChannels()
            return
        }
        if (!AppUtils.graph(activity).pinVerifier.hasPendingSession()) {
            action!!.invoke()
            return
        }
        Brand.showPinPad(activity, "Enter the parental PIN", PinSubmit(activity, action!!))
    }
}

/**
 * The pin pad's submit step, a suspend (String) -> String?: null accepts the PIN and closes the pad,
 * a text is shown on the pad as the error.
 */
private class PinSubmit(private val activity: BaseActivity, private val action: Action) : SuspendFunction2 {
    override fun invoke(pin: Any?, continuation: Any?): Any? {
        val submit: suspend () -> String? = { check(pin as String) }
        @Suppress("UNCHECKED_CAST")
        return submit.startCoroutineUninterceptedOrReturn(continuation as Continuation<String?>)
    }

    private suspend fun check(pin: String): String? =
        when (val outcome = AppUtils.graph(activity).pinVerifier.attemptUnlock(pin)) {
            UnlockOutcome.Success, UnlockOutcome.NoPinSet -> {
                action.invoke()
                null
            }
            is UnlockOutcome.Wrong ->
                activity.resources.getQuantityString(R.plurals.pin_wrong, outcome.triesLeft, outcome.triesLeft)
            is UnlockOutcome.StillLocked ->
                activity.getString(R.string.pin_locked_out, (outcome.remainingMs / 1000L).toInt())
        }
}
