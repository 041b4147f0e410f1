package unnamed

/** A device as the sync screen lists it: [reachable] on the network now, [paired] when it shares tables. */
data class PeerState(
    val id: String,
    val name: String,
    val kind: String,
    val lastSynced: Long,
    val reachable: Boolean,
    val paired: Boolean,
)
