package unnamed

object CatchupRules {
    /**
     * True for a programme that has already started and began no more than the channel's catch-up
     * days plus one hour ago; channels without catch-up never replay.
     */
    @JvmStatic
    fun canReplay(config: AppComponents?, channel: ChannelKey, programme: Programme): Boolean {
        val catchup = channel.catchup ?: return false
        val now = System.currentTimeMillis()
        val start = programme.startMs
        return start < now && start >= now - catchup.days * 86400000L - 3600000L
    }
}
