package unnamed

/** Receives the guide's channels as the parser reads them. */
fun interface ChannelSink {
    fun accept(channel: GuideChannel)
}
