/*
 * Defines the serializable backup document, the flat record types it carries, and named builders
 * and alias names for them. Records refer to each other through integer keys and list indices
 * instead of nesting. The BackupData function always supplies the "fenrevel-backup" tag and
 * version 2, so the exporter passes only content. Many getters and type aliases expose the same
 * fields under second names, and each alias reads the very same value.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

// The backup file. BackupExporter writes it (as BackupData), BackupReader decodes and checks it,
// SavedCredentialsLoader and SyncCoroutine restore it. Rows point at playlists by their index in
// `playlists` (Playlist.key) and at profiles by their index in `profiles`.
@Serializable
class BackupSource(
    @JvmField val format: String,
    @JvmField val version: Int,
    @JvmField val createdAt: Long = 0L,
    @JvmField val appVersion: String = "",
    @JvmField val playlists: List<@Serializable(BackupPlaylistSerializer::class) Playlist> = emptyList(),
    // EPG sources; their full URLs may sit in the encrypted part (historyUrls)
    val history: List<HistoryBackup> = emptyList(),
    // playlist -> EPG source links
    @JvmField val assignments: List<@Serializable(BackupEpgKeysSerializer::class) PlaylistEpgKeys> = emptyList(),
    val groups: List<GroupBackup> = emptyList(),
    @JvmField val channelMappings: List<ChannelMapping> = emptyList(),
    // items of the custom groups
    @JvmField val watchEntries: List<WatchEntry> = emptyList(),
    @JvmField val favorites: List<FavoriteBackup> = emptyList(),
    val recents: List<RecentBackup> = emptyList(),
    val settings: String = "",
    // Base64 of salt, GCM IV and the encrypted BackupSecrets; null without a passphrase
    val secrets: String? = null,
    @JvmField val profiles: List<ProfileEntry> = emptyList(),
    val askWhoIsWatching: Boolean = true,
    val profileCategories: List<ProfileCategoryBackup> = emptyList(),
    val profileGroups: List<ProfileGroupBackup> = emptyList(),
    val progress: List<ProgressBackup> = emptyList(),
    val watchLater: List<WatchLaterBackup> = emptyList(),
) {
    /**
     * These getter-only aliases have no backing field, so kotlinx.serialization does not encode
     * them. They return the constructor's values as they are, for example entries and epgSources
     * both return history.
     */
    val entries: List<HistoryBackup> get() = history
    val epgSources: List<HistoryBackup> get() = history
    val accountHistory: List<PlaylistEpgKeys> get() = assignments
    val epgLinks: List<PlaylistEpgKeys> get() = assignments
    val channels: List<ChannelMapping> get() = channelMappings
    val groupItems: List<WatchEntry> get() = watchEntries
    val encryptedCredentials: String? get() = secrets
    val credentials: String? get() = secrets

    /** The encrypted part, under the name the restore prompt (PassphrasePrompt) reads: a passphrase is asked for when set. */
    @Transient @JvmField val passwords: String? = secrets
    /**
     * Returns the settings string unchanged. When the backup held no settings, that is the empty
     * default.
     */
    val settingsJson: String get() = settings
}

/**
 * With this alias, the exporter's BackupData function below and BackupSource are the same type.
 * The function is separate from the constructor and uses the exporter's parameter names, such as
 * accountHistory for assignments and channels for channelMappings.
 */
typealias BackupData = BackupSource

// The exporter's form; the format tag and version are always written.
fun BackupData(
    createdAt: Long,
    appVersion: String,
    playlists: List<Playlist>,
    history: List<HistoryBackup>,
    accountHistory: List<PlaylistEpgKeys>,
    groups: List<GroupBackup>,
    channels: List<ChannelMapping>,
    groupItems: List<WatchEntry>,
    favorites: List<FavoriteBackup>,
    recents: List<RecentBackup>,
    settings: String,
    secrets: String?,
    profiles: List<ProfileEntry>,
    askWhoIsWatching: Boolean,
    profileCategories: List<ProfileCategoryBackup>,
    profileGroups: List<ProfileGroupBackup>,
    progress: List<ProgressBackup>,
    watchLater: List<WatchLaterBackup>,
): BackupSource = BackupSource(
    "fenrevel-backup", 2, createdAt, appVersion, playlists, history, accountHistory, groups, channels,
    groupItems, favorites, recents, settings, secrets, profiles, askWhoIsWatching, profileCategories,
    profileGroups, progress, watchLater
)

object BackupPlaylistSerializer : KSerializer<Playlist> by Playlist.Companion.serializer()

/**
 * Forwards to PlaylistEpgKeys' serializer and is used the same way on the assignments element
 * type.
 */
object BackupEpgKeysSerializer : KSerializer<PlaylistEpgKeys> by PlaylistEpgKeys.Companion.serializer()

// Named form of the playlist record; `seen` marks all 14 fields present.
fun Playlist(
    accountIndex: Int, name: String, type: String, url: String, enabled: Boolean, position: Int,
    content: String?, customUserAgent: String?, catchUp: String?, timeOffset: Int, updateInterval: Int,
    updateOnStart: Boolean, logoPriority: String?, outputFormat: String?, seen: Int = 16383
): Playlist = Playlist(
    seen, accountIndex, name, type, url, enabled, position, content, customUserAgent, catchUp,
    timeOffset, updateInterval, updateOnStart, logoPriority, outputFormat
)

/**
 * Passes the fixed leading argument 3, followed by the two keys in the order playlist, EPG.
 */
fun AccountHistoryBackup(playlistKey: Int, epgKey: Int) = PlaylistEpgKeys(3, playlistKey, epgKey)

/**
 * playlistId and epgSourceId are second names that read the same two key fields.
 */
val PlaylistEpgKeys.playlistId: Int get() = playlistKey
val PlaylistEpgKeys.epgSourceId: Int get() = epgKey

/**
 * lastUsed and name may be null. isEnabled returns enabled unchanged.
 */
@Serializable
data class HistoryBackup(
    val id: Int, val position: Int, val lastUsed: Long?, val name: String?, val url: String, val enabled: Boolean
) {
    val isEnabled: Boolean get() = enabled
}

typealias EpgSourceBackup = HistoryBackup

/**
 * accountIndex and key may be null. isGlobal returns isCustom, so a custom group reads as global
 * under the alias names.
 */
@Serializable
data class GroupBackup(
    val accountIndex: Int?, val name: String, val isCustom: Boolean, val position: Int, val hidden: Boolean,
    val key: Int?
) {
    val playlistId: Int? get() = accountIndex
    val isGlobal: Boolean get() = isCustom
    val isHidden: Boolean get() = hidden
}

/**
 * key is an Int index while channelKey is a String identifier. name and logo may be null.
 */
@Serializable
data class ChannelMapping(
    @JvmField val key: Int, val channelKey: String, val name: String?, val logo: String?, val hidden: Boolean
)

typealias ChannelBackup = ChannelMapping

/**
 * accountIndex and playlistId both return playlistKey, and groupId returns groupIndex.
 */
@Serializable
data class WatchEntry(val groupIndex: Int, @JvmField val playlistKey: Int, val position: Int, val channelKey: String) {
    val accountIndex: Int get() = playlistKey
    val groupId: Int get() = groupIndex
    val playlistId: Int get() = playlistKey
}

typealias GroupItemBackup = WatchEntry

/**
 * Each favorite is tied to a profile by profileIndex and records when it was added as a Long.
 */
@Serializable
data class FavoriteBackup(
    val type: String, val channelKey: String, val position: Int, val addedAt: Long, val profileIndex: Int
)

/**
 * position, duration and watchedAt are Longs. title may be null.
 */
@Serializable
data class RecentBackup(
    val profileIndex: Int, val position: Long, val duration: Long, val watchedAt: Long, val finished: Boolean,
    val type: String, val channelKey: String, val title: String?
)

/**
 * avatar and lastChannelKey may be null.
 */
@Serializable
data class ProfileEntry(
    @JvmField val id: Int, val color: String, val name: String, val avatar: String?, val lastChannelKey: String?,
    val isKids: Boolean
)

typealias ProfileBackup = ProfileEntry

@Serializable
data class ProfileCategoryBackup(
    val profileIndex: Int, val accountIndex: Int, val categoryKey: String, val position: Int, val hidden: Boolean
)

/**
 * Unlike ProfileCategoryBackup, accountIndex may be null here.
 */
@Serializable
data class ProfileGroupBackup(
    val profileIndex: Int, val accountIndex: Int?, val categoryKey: String, val position: Int, val hidden: Boolean
)

/**
 * season and episode are null for items without them. position, duration and updatedAt are Longs.
 */
@Serializable
data class ProgressBackup(
    val profileIndex: Int, val channelKey: String, val title: String?, val poster: String?, val position: Long,
    val duration: Long, val season: Int?, val episode: Int?, val updatedAt: Long
)

/**
 * Lets the backup code refer to Playlist as PlaylistBackup. Both names denote one type.
 */
typealias PlaylistBackup = Playlist
