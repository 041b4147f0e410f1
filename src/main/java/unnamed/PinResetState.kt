package unnamed

// The backup-code check pinLockCheck asks after a hash mismatch, answering as a PIN attempt.
class PinResetState(private val verifier: PinVerifier) {
    val pinSession: PinResetState get() = this

    suspend fun hasPendingSession(): Boolean = verifier.hasPendingSession()

    suspend fun verifyPin(pin: String): PinAttemptResult =
        if (verifier.verifyPin(pin)) PinAttemptResult.OK else PinAttemptResult.WRONG
}
