package unnamed

/** The LAN sync as the settings show it: switched on, server running, the peers and the last error. */
data class SyncState(
    val enabled: Boolean,
    val started: Boolean,
    val peers: List<PeerState>,
    val error: String?,
)
