package unnamed

/** Log tags of the work runner, with the "WM-" prefix and cut to the 23 characters a tag may have. */
object LogTags {
    private const val PREFIX = "WM-"
    private const val MAX_TAG_LENGTH = 23 - PREFIX.length

    @JvmField
    val TAG: String = prefixed("WorkerWrapper")

    @JvmStatic
    fun prefixed(tag: String): String =
        PREFIX + if (tag.length >= MAX_TAG_LENGTH) tag.substring(0, MAX_TAG_LENGTH) else tag
}
