/*
 * Checks a numeric PIN and a generated backup code against salted hashes in the record read from
 * service.queue, and enforces lockouts. The stored pinHash keeps the PIN hash before the first ':'
 * and the backup-code hash after it, and both use pinSalt. attemptUnlock saves failure counts and
 * lock times through service.update. A successful unlock sets the in-memory cooldown fields that
 * isCoolingDown reads.
 */
package unnamed

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * PIN verification, backup generation, and brute-force rate-limiting.
 */
class PinVerifier(val service: SecureDeletionQueue) {

    val clock: Clock = Clock.System

    /**
     * Set only by a successful attemptUnlock and kept in memory; Volatile so isCoolingDown on
     * another thread sees the new value.
     */
    @JvmField @Volatile var permanentlyLocked = false
    @JvmField @Volatile var lockedUntil: Long = 0L

    suspend fun hasPendingSession(): Boolean {
        val opts = service.queue.firstValue()
        return opts.pinHash.isNotEmpty()
    }

    /** Verify the backup code [pin] against the stored backup hash. Returns true on match. */
    suspend fun verifyPin(pin: String): Boolean {
        val opts = service.queue.firstValue()
        if (opts.pinHash.isEmpty()) return false

        // Takes the backup part after the first ':'; with no ':' it is empty and the check fails.
        val parts = opts.pinHash.substringAfter(':', "")
        if (parts.isEmpty()) return false

        val salt = opts.pinSalt.decodeBytes()
        // Normalizes the code before hashing: uppercase, drop separators, regroup in blocks of
        // five, so "abcde fghij" becomes "ABCDE-FGHIJ", the form generateBackupCode returns.
        val input = hashWithSalt(pin.uppercase().filter { it.isLetterOrDigit() }.chunked(5).joinToString("-"), salt)
        // MessageDigest.isEqual compares without stopping at the first differing byte.
        return MessageDigest.isEqual(
            input.toByteArray(Charsets.UTF_8),
            parts.toByteArray(Charsets.UTF_8)
        )
    }

    /** Verify [pin] and, if it matches, store [pinValue] with a new backup code. */
    suspend fun verifyAndGenerateBackup(pin: String, pinValue: String): String? {
        if (!verifyPin(pin)) return null
        return generateBackupCode(pinValue)
    }

    /**
     * Generate a backup code and store it together with [pin] and a fresh 16-byte salt.
     */
    suspend fun generateBackupCode(pin: String): String? {
        if (pin.length !in 4..8 || !pin.all { it.isDigit() }) {
            ArgumentChecks.fail("PIN must be 4–8 digits")
            return null
        }

        val backupSalt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // Ten characters drawn from a 32-symbol alphabet, grouped as XXXXX-XXXXX.
        val backupHash = java.security.SecureRandom().let { rng ->
            (1..10).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[rng.nextInt(32)] }
                .joinToString("").chunked(5).joinToString("-")
        }

        service.update(ActionDispatcher2(pin, backupSalt, backupHash, 3.toByte()))

        return backupHash
    }

    /**
     * Attempt to unlock with [pin].  Handles brute-force rate-limiting with
     * exponential back-off from the fifth failed attempt on.
     */
    suspend fun attemptUnlock(pin: String): UnlockOutcome {
        val opts = service.queue.firstValue()
        if (opts.pinHash.isEmpty()) return UnlockOutcome.NoPinSet

        val now = clock.now()

        // A running lockout returns the remaining milliseconds before any hash is compared.
        if (opts.pinLockedUntilMs > now) {
            return UnlockOutcome.StillLocked(opts.pinLockedUntilMs - now)
        }

        val salt = opts.pinSalt.decodeBytes()
        // Takes the PIN part before the first ':', or the whole value when there is none.
        val parts = opts.pinHash.substringBefore(':', opts.pinHash)
        val input = hashWithSalt(pin, salt)
        val attemptHash = MessageDigest.isEqual(
            input.toByteArray(Charsets.UTF_8),
            parts.toByteArray(Charsets.UTF_8)
        )

        if (attemptHash) {
            service.update(DbQueryFunction(28.toByte()))

            // UNTIL_RESTART sets a flag that nothing here clears; otherwise a positive duration,
            // e.g. 5 minutes, sets lockedUntil to now plus 300,000 ms.
            when (val dur = opts.unlockDuration) {
                ScheduleType.UNTIL_RESTART -> permanentlyLocked = true
                else -> if (dur.minutes > 0) {
                    val durationMs = dur.minutes * 60_000L
                    lockedUntil = clock.now() + durationMs
                }
            }
            return UnlockOutcome.Success
        }

        val attempts = opts.failedPinAttempts + 1
        // From the fifth failure the lock doubles from 30 s: attempt 5 gives 30,000 ms, 6 gives
        // 60,000 and 9 gives 480,000. Attempt 10 would give 960,000 but is capped at 900,000.
        val lockDuration = if (attempts >= 5) {
            val exponent = (attempts - 5).coerceAtMost(5).toInt()
            minOf(30_000L shl exponent, 900_000L)
        } else {
            0L
        }

        service.update(OffsetTransform(attempts, lockDuration, now))

        if (lockDuration > 0L) {
            return UnlockOutcome.StillLocked(lockDuration)
        }

        // Below five failures it reports the attempts left, e.g. the first failure gives 4.
        return UnlockOutcome.Wrong(5 - attempts)
    }

    fun isCoolingDown(): Boolean {
        if (permanentlyLocked) return true
        return clock.now() < lockedUntil
    }
}
