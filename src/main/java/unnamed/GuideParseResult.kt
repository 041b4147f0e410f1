package unnamed

/**
 * Counts of one XMLTV parse: channels and programmes passed on, programmes rejected, the parse
 * error if the document broke off, and whether the parse was cancelled.
 */
data class GuideParseResult(
    @JvmField val channels: Int,
    @JvmField val programmes: Int,
    @JvmField val skipped: Int,
    @JvmField val error: String?,
    @JvmField val cancelled: Boolean,
)
