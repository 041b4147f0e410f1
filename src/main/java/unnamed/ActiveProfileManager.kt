package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Single source of truth for the active profile. Writes the active profile ID to
 * [SettingsPreferences] (key: "active_profile_id"), resets the PIN session of
 * [PinVerifier] on every switch, and caches the active profile row in-memory.
 *
 * Storage: SharedPreferences holds the active profile ID + hasPin flag;
 * Room holds the full profile table.
 */
class ActiveProfileManager(
    val database: FenreVelDatabase,
    val settings: SettingsPreferences,
    private val pinVerifier: PinVerifier,
) {

    private val clock: () -> Long = { System.currentTimeMillis() }

    /**
     * With no stored ID, profile 1 is treated as active.
     */
    private val _activeProfileId = MutableStateFlow(
        settings.preferences.getLong("active_profile_id", 1L)
    )
    @get:JvmName("activeProfileIdFlow")
    val activeProfileId: StateFlow<Long> = _activeProfileId.asStateFlow()

    /** Cached row of the active profile. Cleared when the active profile is switched. */
    @Volatile private var cachedProfile: ProfileEntity? = null

    /** Set once the profile table has been initialized; cleared again on a profile switch. */
    @Volatile private var switching = false

    private val mutex = Mutex()

    init {
        database.profileDao().observeAll()
    }


    suspend fun getActiveProfile(): Profile = resolveActiveProfile().toProfileItem()

    suspend fun createProfile(name: String, avatarUrl: String, isKids: Boolean): Result<Long> =
        withContext(Dispatchers.IO) {
            runCatching {
                database.profileDao().insert(ProfileEntity(0L, name, avatarUrl, isKids, null, null, 0, 0L, 0, null, clock()))
            }
        }

    /** Adds a profile with the colour [avatar] and records the profile count; the new id or the failure. */
    @Suppress("UNCHECKED_CAST")
    suspend fun create(name: String, avatar: String, isKids: Boolean): Result<Long> =
        CreateProfileAction(this, name, avatar, isKids).createProfile() as Result<Long>

    /** [createProfile] under the name its Java frame (ValidateProfilePinContinuation) re-enters. */
    @JvmName("validateProfilePin")
    suspend fun validateProfilePin(name: String, avatarUrl: String, isKids: Boolean): Result<Long> = createProfile(name, avatarUrl, isKids)

    /** The first of [avatars] no profile uses yet; any of them when all are taken. */
    suspend fun pickAvatar(avatars: List<String>): String {
        val used = getAllProfiles().map { it.color }.toSet()
        return avatars.firstOrNull { it !in used } ?: avatars.random()
    }

    suspend fun getAllProfiles(): List<Profile> = withContext(Dispatchers.IO) {
        database.profileDao().getAll().map { it.toProfileItem() }
    }

    suspend fun deleteProfile(id: Long): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { database.profileDao().delete(id) }
    }.onSuccess { settings.prefs.edit().putInt("profile_count", database.profileDao().count()).apply() }

    fun currentProfileId(): Long = _activeProfileId.value

    fun getActiveProfileId(): Long = currentProfileId()

    fun activeProfileId(): Long = currentProfileId()

    /** True once a profile row exists for the active profile id. */
    suspend fun hasActiveProfile(): Boolean = runCatching { resolveActiveProfile() }.isSuccess

    suspend fun getActiveProfileIsKids(): Boolean? = resolveActiveProfile().isKids

    suspend fun getActiveProfileHasPin(): Boolean? = resolveActiveProfile().pinHash != null

    suspend fun findUnusedProfileName(names: List<String>): String {
        val existing = getAllProfiles().map { it.name }.toSet()
        // When every candidate is taken, names cycle by profile count: with 5 profiles and 3
        // names, index 2 is picked. An empty list throws ArithmeticException here.
        return names.firstOrNull { it !in existing } ?: names[getAllProfiles().size % names.size]
    }

    suspend fun getSwitchLockType(profileId: Long): ProfileLockType {
        val target = withContext(Dispatchers.IO) { database.profileDao().getByIdSuspend(profileId) }
            ?: return ProfileLockType.NONE
        if (target.pinHash != null) return ProfileLockType.PROFILE
        // Leaving a kids profile for a non-kids profile needs the parents' PIN, if one is set.
        val active = resolveActiveProfile()
        // Only leaving a kids profile for a different non-kids profile can need the parents' PIN.
        if (!active.isKids || target.isKids || active.id == target.id) return ProfileLockType.NONE
        return if (pinVerifier.hasPendingSession()) ProfileLockType.PARENTS else ProfileLockType.NONE
    }

    suspend fun setActiveProfile(id: Long) {
        // Clearing the flag under the mutex makes the initializeOnce call below run
        // ensureDefaultProfile again for the new profile.
        mutex.withLock { switching = false }
        settings.preferences.edit().putLong("active_profile_id", id).apply()
        _activeProfileId.value = id
        cachedProfile = null
        initializeOnce()

        // A switch drops any unlocked PIN session.
        pinVerifier.lockedUntil = 0L
        pinVerifier.permanentlyLocked = false
    }

    /** Stores the name, colour and kids flag [transform] gives profile [id] (as a [Profile]). */
    suspend fun updateProfile(id: Long, transform: Transformer) {
        val row = database.profileDao().getByIdSuspend(id) ?: return
        val updated = transform.invoke(row.toProfileItem()) as Profile
        SuspendDatabaseCalls.performSuspending(database.profileDao().db, false, true) { connection ->
            connection.write("UPDATE profiles SET name = ?, color = ?, isKids = ? WHERE id = ?", updated.name, updated.color, updated.isKids, id)
        }
        if (id == currentProfileId()) cachedProfile = null
    }

    suspend fun refreshActiveProfile(id: Long): Boolean {
        initializeOnce()
        val row = withContext(Dispatchers.IO) { database.profileDao().getByIdSuspend(id) } ?: return false
        settings.preferences.edit().putLong("active_profile_id", row.id).apply()
        // Keeps the stored hasPin flag in step with the row's pin.
        settings.preferences.edit().putBoolean("active_has_pin", row.pinHash != null).apply()
        cachedProfile = row
        _activeProfileId.value = row.id
        pinVerifier.lockedUntil = 0L
        pinVerifier.permanentlyLocked = false
        return true
    }

    // ================================================================
    //  Internal helpers
    // ================================================================

    suspend fun ensureLoaded() = initializeOnce()

    fun nullProfileRepository(): Long = clock()

    val pinResetState: PinResetState get() = PinResetState(pinVerifier)

    val preferences: SettingsPreferences get() = settings

    // The profile switch's names: the lock to pass, the profile's own PIN, the switch itself.
    suspend fun accessFor(profileId: Long): ProfileLockType = getSwitchLockType(profileId)

    suspend fun checkPin(profileId: Long, pin: String): Boolean = pinLockCheck(this, profileId, pin) == PinAttemptResult.OK

    suspend fun current(): Profile = getActiveProfile()

    suspend fun activate(id: Long) = refreshActiveProfile(id)

    /** The channel a non-default active profile last watched; the default profile keeps it in the settings. */
    suspend fun activeProfileFlag(): String? = resolveActiveProfile().takeIf { it.id != 1L }?.lastChannelRef

    private suspend fun initializeOnce() {
        // Double-checked flag: the unlocked read skips the mutex once initialized, and the second
        // check under the lock keeps ensureDefaultProfile from running twice when callers race.
        if (switching) return
        mutex.withLock {
            if (!switching) {
                withContext(Dispatchers.IO) {
                    database.profileDao().ensureDefaultProfile()
                }
                switching = true
            }
        }
    }

    suspend fun resolveActiveProfile(): ProfileEntity {
        initializeOnce()

        val cached = cachedProfile
        // The cached row counts only while its id still equals the current ID, so a stale row left
        // by an ID change is re-read rather than returned.
        if (cached != null && cached.id == currentProfileId()) {
            return cached
        }

        val row = withContext(Dispatchers.IO) {
            // Falls back to the first row when the stored ID has no row; first() throws on an
            // empty table, so this relies on the initializeOnce call above having run
            // ensureDefaultProfile.
            database.profileDao().getByIdSuspend(currentProfileId()) ?: database.profileDao().getAll().first()
        }
        cachedProfile = row
        return row
    }

    companion object {
        // A stored PIN hash marks the profile as locked.
        fun ProfileEntity.toProfileItem(): Profile = Profile(id, name, color, isKids, pinHash != null, position)

        @JvmName("profileItemOf")
        fun toProfileItem(row: ProfileEntity): Profile = row.toProfileItem()

        // The recordings DAO hands a profile row back wrapped with its id.
        fun toProfileItem(cached: CacheResult): Profile = (cached.value as ProfileEntity).toProfileItem()
    }
}
