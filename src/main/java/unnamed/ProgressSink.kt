package unnamed

/** Told, at most once a second, how far the running download has got; a total of 0 is unknown. */
fun interface ProgressSink {
    fun progress(title: String?, downloaded: Long, total: Long)

    fun progress(item: DownloadItem, downloaded: Long, total: Long) = progress(item.title, downloaded, total)
}
