package unnamed

import android.content.Context

/** The parents' PIN check of a profile switch: true when [pin] unlocks (or no PIN is set). */
suspend fun checkParentalPin(context: Context, pin: String): Boolean =
    when (AppComponent.getDataGraph(context).pinVerifier.attemptUnlock(pin)) {
        UnlockOutcome.Success, UnlockOutcome.NoPinSet -> true
        else -> false
    }
