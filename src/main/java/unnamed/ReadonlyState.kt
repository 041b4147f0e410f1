package unnamed

/** A holder whose current value can be read at any time. */
interface ReadonlyState {
    val value: Any?

    companion object {
        /** The peer sync status SearchRepository publishes. */
        operator fun invoke(enabled: Boolean, started: Boolean, peers: List<PeerState>, error: String?): ReadonlyState =
            PeerSyncStatus(enabled, started, peers, error)
    }
}

/** Peer sync: whether it is on and running, the peers known, the last error. */
data class PeerSyncStatus(
    val enabled: Boolean,
    val started: Boolean,
    val peers: List<PeerState>,
    val error: String?,
) : ReadonlyState {
    override val value: Any? get() = this
}
