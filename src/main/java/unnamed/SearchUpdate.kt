package unnamed

/** Sets the download folder picked in the settings (kind 1): its key and the label shown for it. */
class SearchUpdate(
    private val key: String,
    private val label: String,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : Transformer {
    override fun invoke(value: Any?): Any? = (value as AppSettings).copy(downloadDir = key, downloadDirLabel = label)
}
