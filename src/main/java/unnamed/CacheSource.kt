package unnamed

/** The recordings DAO (recordingDao()); it also keeps a profile's PIN lockout state. */
class CacheSource(@JvmField val db: ConnectionManagerHolder) {
    val database: ConnectionManagerHolder get() = db

    suspend fun update(recording: DataCopier) {
        db.update(
            "UPDATE recordings SET playlistId = ?, channelKey = ?, channelName = ?, title = ?, startMs = ?, endMs = ?, " +
                "state = ?, outputUri = ?, bytesWritten = ?, error = ?, repeat = ?, paddingBeforeMin = ?, paddingAfterMin = ? WHERE id = ?",
            recording.playlistId, recording.channelKey, recording.channelName, recording.title, recording.startMs,
            recording.endMs, recording.state, recording.outputUri, recording.bytesWritten, recording.error,
            recording.repeat, recording.paddingBeforeMin, recording.paddingAfterMin, recording.id,
        )
    }

    /** The PIN state of profile [profileId], or null when there is no such profile. */
    suspend fun find(profileId: Long): PinLockState? =
        db.query("SELECT id, pinHash, pinSalt, failedPinAttempts, pinLockedUntilMs FROM profiles WHERE id = ?", profileId) {
            PinLockState(it.long("id"), it.text("pinHash"), it.text("pinSalt"), it.int("failedPinAttempts"), it.long("pinLockedUntilMs"))
        }.firstOrNull()

    suspend fun update(state: PinLockState) {
        db.update(
            "UPDATE profiles SET failedPinAttempts = ?, pinLockedUntilMs = ? WHERE id = ?",
            state.failedAttempts, state.lockedUntil, state.profileId,
        )
    }

    /** Stores [pin] as profile [profileId]'s own PIN, as pinLockCheck checks it: PBKDF2 over a new salt, both as hex. */
    suspend fun setPin(profileId: Long, pin: String) {
        val salt = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
        val hash = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(javax.crypto.spec.PBEKeySpec(pin.toCharArray(), salt, 20000, 256)).encoded
        db.update(
            "UPDATE profiles SET pinHash = ?, pinSalt = ?, failedPinAttempts = 0, pinLockedUntilMs = 0 WHERE id = ?",
            hash.joinToString("") { "%02x".format(it) }, salt.joinToString("") { "%02x".format(it) }, profileId,
        )
    }

    /** The profile row [id] under its id, or null. */
    suspend fun load(id: Long): CacheResult? =
        (SuspendDatabaseCalls.performSuspending(db, true, false, DbOperation(id, 29.toByte())) as ProfileEntity?)
            ?.let { CacheResult(id, it) }
}

typealias RecordingDao = CacheSource

/** A profile's PIN hash and its failed-attempt lockout. */
data class PinLockState(
    val profileId: Long,
    val pinHash: String?,
    val pinSalt: String?,
    val failedAttempts: Int,
    val lockedUntil: Long,
)
