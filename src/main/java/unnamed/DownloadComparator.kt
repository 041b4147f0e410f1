package unnamed

/** Orders downloads by key, so a list's signature does not depend on the order rows came in. */
class DownloadComparator(private val kind: Int) : Comparator<DownloadItem> {
    override fun compare(a: DownloadItem, b: DownloadItem): Int = a.key.compareTo(b.key)
}
