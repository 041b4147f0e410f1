package unnamed

/**
 * One row of the playlists table. type is a PlaylistType name, content a PlaylistOptions name,
 * credentials the encrypted PlaylistRequest (Xtream or Stalker login). accountExpires is epoch
 * seconds as the provider reports it.
 */
data class AccountRecord(
    @JvmField val id: Long = 0L,
    @JvmField val name: String,
    @JvmField val type: String,
    @JvmField val url: String,
    @JvmField val enabled: Boolean = true,
    @JvmField val position: Int = 0,
    @JvmField val content: String? = null,
    @JvmField val userAgent: String? = null,
    @JvmField val discoveredEpgUrl: String? = null,
    @JvmField val catchupOverride: String? = null,
    @JvmField val timeOffsetMinutes: Int = 0,
    @JvmField val updateIntervalHours: Int = 0,
    @JvmField val updateOnStart: Boolean = false,
    @JvmField val logoPriority: String? = null,
    @JvmField val outputFormat: String? = null,
    @JvmField val lastUpdatedAt: Long? = null,
    @JvmField val lastError: String? = null,
    @JvmField val credentials: String? = null,
    @JvmField val accountExpires: Long? = null,
    @JvmField val maxConnections: Int? = null,
    @JvmField val activeConnections: Int? = null,
    @JvmField val accountStatus: String? = null,
    @JvmField val serverTimezone: String? = null,
    @JvmField val generation: Long = 0L,
) {
    // The same values under the names the source factory and the file reader use.
    @JvmField val accountId: String? = credentials
    @JvmField val endpoint: String? = discoveredEpgUrl
    @JvmField val playlistType: String = type
    @JvmField val optionsName: String? = content
    @JvmField val location: String = url
}
