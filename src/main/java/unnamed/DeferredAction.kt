package unnamed

import kotlin.coroutines.Continuation

/**
 * The second entry of a new PIN: when it matches the first ([pin]), [onConfirmed] gets the PIN
 * and its answer (an error text, or null to close the pad) is the pad's answer.
 */
class DeferredAction(
    private val pin: String,
    private val activity: BaseActivity,
    private val onConfirmed: Function2<*, *, *>,
    completion: Continuation<*>?,
    private val kind: Byte,
) : SuspendFunction2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(entered: Any?, continuation: Any?): Any? {
        if (entered != pin) return "The PINs don't match"
        return (onConfirmed as Function2<Any?, Any?, Any?>).invoke(pin, continuation)
    }
}
