package unnamed

/** The downloads DAO's row writer as SwitchContinuation kind 5 calls it: adapter.insertReturning gives the new row id. */
class DispatchHolder(@JvmField val dao: DownloadDao) {
    @JvmField
    val adapter = Writer()

    inner class Writer {
        fun insertReturning(db: SqlDatabase, item: DownloadItem): Long = dao.insert(db, item)
    }
}
