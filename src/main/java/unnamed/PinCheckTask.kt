package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Checks an entered [pin] against the parental lock for the locked item [itemId]. */
@Suppress("UNUSED_PARAMETER")
fun PinCheckTask(lock: PinVerifier, itemId: Long, pin: String, completion: Continuation<*>?): suspend CoroutineScope.() -> PinCheckResult = {
    when (val outcome = lock.attemptUnlock(pin)) {
        UnlockOutcome.Success -> PinCheckResult.Success
        UnlockOutcome.NoPinSet -> PinCheckResult.PinNotSet
        is UnlockOutcome.Wrong -> PinCheckResult.WrongPin(outcome.triesLeft)
        is UnlockOutcome.StillLocked -> PinCheckResult.LockedOut(outcome.remainingMs)
    }
}
