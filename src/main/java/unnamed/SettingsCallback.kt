package unnamed

/** One guide import, as the update_log keeps it. */
data class SettingsCallback(
    @JvmField val id: Long?,
    @JvmField val promotedGeneration: Long,
    @JvmField val importedAt: Long,
    @JvmField val programmeCount: Int,
    @JvmField val channelCount: Int,
    @JvmField val skippedProgrammes: Int,
    @JvmField val skippedReason: String?,
)
