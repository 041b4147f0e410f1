package unnamed

/**
 * A channel group as the guide's group list shows it; [flagRow] holds its stored flags, if any.
 * Picking it makes it the guide's selected category.
 */
data class ChannelGroup(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val flagRow: GroupFlagRow?,
) : ChannelCategory
