package unnamed

/** One row of channel_flags: whether a profile hides or blocks a channel of a playlist. */
data class ChannelFlagEntity(
    @JvmField val profileId: Long,
    @JvmField val playlistId: Long,
    @JvmField val sourceKey: String,
    @JvmField val hidden: Boolean,
    @JvmField val blocked: Boolean,
) {
    companion object {
        /**
         * Java's form of copy with defaults: bit 3 of [keep] set keeps [hidden], bit 4 keeps
         * [blocked]; a clear bit takes the argument.
         */
        @JvmStatic
        fun copy(entity: ChannelFlagEntity, hidden: Boolean, blocked: Boolean, keep: Int): ChannelFlagEntity =
            entity.copy(
                hidden = if (keep and 8 != 0) entity.hidden else hidden,
                blocked = if (keep and 16 != 0) entity.blocked else blocked,
            )
    }
}
