package unnamed

import java.security.MessageDigest
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Checks [pin] for [accountId]: an active lockout is reported first, then the
 * pin is compared against the stored PBKDF2 hash, then the PIN session is
 * asked. A success clears the failure count; a failure with a stored hash
 * counts up, and from the fifth failure on locks out for 30 s doubling per
 * further failure, capped at 15 minutes.
 */
suspend fun pinLockCheck(viewModel: ActiveProfileManager, accountId: Long, pin: String): PinAttemptResult {
    var result: PinAttemptResult = PinAttemptResult.WRONG
    // No stored record gives WRONG without counting a failure.
    val state = viewModel.database.recordingDao().find(accountId) ?: return result
    val now = viewModel.nullProfileRepository()
    val hash = state.pinHash
    // Lockout applies only when a hash is stored; the result carries the remaining milliseconds.
    if (hash != null && state.lockedUntil > now) return PinAttemptResult.LOCKED_OUT(state.lockedUntil - now)

    if (hash != null) {
        // The salt is stored as a hex string.
        val salt = (state.pinSalt ?: "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val spec = PBEKeySpec(pin.toCharArray(), salt, 20000, 256)
        val derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
        val derivedHex = derived.joinToString("") { "%02x".format(it) }
        // Lowercase hex bytes are compared, so a stored hash in another case never matches.
        if (MessageDigest.isEqual(derivedHex.toByteArray(), hash.toByteArray())) {
            if (state.failedAttempts != 0) {
                viewModel.database.recordingDao().update(state.copy(failedAttempts = 0, lockedUntil = 0L))
            }
            return PinAttemptResult.OK
        }
    }

    // Checked even after a hash mismatch; a success here also clears the failure count.
    val pinSession = viewModel.pinResetState.pinSession
    if (pinSession.hasPendingSession()) {
        result = pinSession.verifyPin(pin)
    }
    if (result == PinAttemptResult.OK) {
        if (state.failedAttempts != 0) {
            viewModel.database.recordingDao().update(state.copy(failedAttempts = 0, lockedUntil = 0L))
        }
        return PinAttemptResult.OK
    }
    // Without a stored hash, failures are never counted and never lock out.
    if (hash == null) return result

    val attempts = state.failedAttempts + 1
    var lockMs: Long
    if (attempts >= 5) {
        // Fifth failure: shift 0, 30 s; sixth 60 s; shift 5 gives 960 s, capped to 900 s.
        val shift = state.failedAttempts - 4
        lockMs = 30_000L shl (if (shift > 5) 5 else shift)
        if (lockMs > 900_000L) {
            lockMs = 900_000L
        }
    } else {
        lockMs = 0L
    }
    viewModel.database.recordingDao().update(
        state.copy(failedAttempts = attempts, lockedUntil = if (lockMs > 0L) now + lockMs else 0L)
    )
    if (lockMs > 0L) return PinAttemptResult.LOCKED_OUT(lockMs)
    // First failure leaves 4; fourth leaves 1.
    return PinAttemptResult.ATTEMPTS_LEFT(5 - attempts)
}
