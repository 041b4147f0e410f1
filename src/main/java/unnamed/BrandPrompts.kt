package unnamed

import android.app.Activity
import android.text.InputType
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The text prompt, side menu and PIN pad in the forms the menu coroutines call them.

/** Asks for a line of text; OK passes it trimmed to [onDone], cancel calls nothing. */
fun Brand.Companion.promptText(activity: Activity, title: String, initialValue: String = "", onDone: (String) -> Unit) =
    showTextPrompt(activity, title, initialValue, "", InputType.TYPE_CLASS_TEXT, object : Transformer {
        override fun invoke(value: Any?): Any? {
            onDone(value as String)
            return Unit
        }
    })

/** Offers [options] in a side menu; [onPick] gets the entry picked. */
fun Brand.Companion.chooseOption(activity: Activity, title: String, options: List<MenuItem2>, subtitle: String?, onPick: (MenuItem2) -> Unit) =
    showSideMenu(activity, title, options, subtitle, object : Transformer {
        override fun invoke(value: Any?): Any? {
            onPick(value as MenuItem2)
            return Unit
        }
    })

/** Shows the PIN pad; it closes once [check] accepts the PIN and stays open with a message otherwise. */
fun Brand.Companion.askPin(activity: Activity, title: String, check: suspend (String) -> Boolean) =
    showPinPad(activity, title, PinPadCheck(check))

private class PinPadCheck(private val check: suspend (String) -> Boolean) : SuspendFunction2 {
    override fun invoke(pin: Any?, continuation: Any?): Any? {
        val submit: suspend () -> String? = { if (check(pin as String)) null else "Wrong PIN" }
        @Suppress("UNCHECKED_CAST")
        return submit.startCoroutineUninterceptedOrReturn(continuation as Continuation<String?>)
    }
}
