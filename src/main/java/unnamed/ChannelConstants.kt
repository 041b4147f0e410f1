package unnamed

/** Cell states and sizes of the buffered channel's segments. */
object ChannelConstants {
    const val SEGMENT_SIZE = 32

    @JvmField val BUFFERED = Any()
    @JvmField val DONE = Any()
    @JvmField val CLOSED = Any()
    @JvmField val INTERRUPTED_SEND = Any()
    @JvmField val INTERRUPTED_RECEIVE = Any()
    @JvmField val RESUMING_BY_RECEIVER = Any()
    @JvmField val RESUMING_BY_SENDER = Any()
}
