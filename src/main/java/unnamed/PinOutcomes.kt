package unnamed

// Result of PinVerifier.attemptUnlock.
sealed class UnlockOutcome {
    object Success : UnlockOutcome()

    object NoPinSet : UnlockOutcome()

    // Wrong PIN; triesLeft more tries before a lockout.
    data class Wrong(val triesLeft: Int) : UnlockOutcome()

    // Locked out for remainingMs more milliseconds.
    data class StillLocked(val remainingMs: Long) : UnlockOutcome()
}

// Result of checking a profile PIN.
sealed class PinAttemptResult {
    object OK : PinAttemptResult()

    object WRONG : PinAttemptResult()

    data class ATTEMPTS_LEFT(val attempts: Int) : PinAttemptResult()

    data class LOCKED_OUT(val remainingMs: Long) : PinAttemptResult()
}

// What switching to a profile asks for: nothing, the profile's own PIN or the parents' PIN.
enum class ProfileLockType { NONE, PROFILE, PARENTS }

object ArgumentChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
