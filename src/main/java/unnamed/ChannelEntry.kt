package unnamed

/** One row of channel_prefs: the user's own name, place, guide id and audio track for a channel. */
data class ChannelEntry(
    @JvmField val playlistId: Long,
    @JvmField val sourceKey: String,
    @JvmField val customName: String? = null,
    @JvmField val manualPosition: Int? = null,
    @JvmField val epgOverride: String? = null,
    @JvmField val audioTrack: String? = null,
) {
    companion object {
        /** A custom group member: channel [sourceKey] of playlist [playlistId] at [position] in group [groupId]. */
        operator fun invoke(position: Int, groupId: Long, playlistId: Long, sourceKey: String) =
            GroupMember(groupId, playlistId, sourceKey, position)

        /**
         * Java's form of copy with defaults: each bit of [keep] set keeps that field (bit 2 the
         * custom name, bit 3 the position, bit 4 the guide id), a clear bit takes the argument.
         */
        @JvmStatic
        fun copy(entry: ChannelEntry, customName: String?, manualPosition: Int?, epgOverride: String?, keep: Int): ChannelEntry =
            entry.copy(
                customName = if (keep and 4 != 0) entry.customName else customName,
                manualPosition = if (keep and 8 != 0) entry.manualPosition else manualPosition,
                epgOverride = if (keep and 16 != 0) entry.epgOverride else epgOverride,
            )

        /** The same copy under the name the Java callers use. */
        @JvmStatic
        fun copyWith(entry: ChannelEntry, customName: String?, manualPosition: Int?, epgOverride: String?, keep: Int): ChannelEntry =
            copy(entry, customName, manualPosition, epgOverride, keep)
    }
}
