package unnamed

/**
 * Orders the rows of the downloads and recordings screens; [kind] picks the order: 7 ready
 * downloads, newest first; 21 scheduled recordings and 22 reminders, soonest first; 23 completed
 * and 24 failed recordings, newest first.
 */
class ListComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        7 -> compareValues((b as DownloadItem).completedAt, (a as DownloadItem).completedAt)
        21 -> compareValues((a as DataCopier).startMs, (b as DataCopier).startMs)
        22 -> compareValues((a as CancelReminder).start, (b as CancelReminder).start)
        else -> compareValues((b as DataCopier).startMs, (a as DataCopier).startMs)
    }
}
