package unnamed

// How far back a channel can be replayed and which URL template the archive uses.
data class CatchupSettings(
    @JvmField val type: CatchupType,
    @JvmField val days: Int,
    @JvmField val source: String?,
)
