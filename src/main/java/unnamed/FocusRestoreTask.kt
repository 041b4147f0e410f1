package unnamed

/**
 * Posted after the downloads list is rebuilt: focuses the row of the download that had focus
 * ([focusedId]), or the first download row when it is gone.
 */
class FocusRestoreTask(
    private val rows: List<DownloadRow>,
    private val screen: ActivityViewModel,
    private val focusedId: Long?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        var index = rows.indexOfFirst { it is DownloadItemRow && it.item.id == focusedId }
        if (index < 0) index = rows.indexOfFirst { it is DownloadItemRow }
        if (index < 0) return
        screen.list.setSelectedPosition(index)
        screen.list.requestFocus()
    }
}
