package unnamed

/** One download's part of the episode rows' signature: its key and status. */
class DownloadKeyFormatter(private val kind: Int) : (DownloadItem) -> CharSequence {
    override fun invoke(item: DownloadItem): CharSequence = item.key + ":" + item.status
}
