package unnamed

/** Writes [reminder] (insert or replace) and returns its row id; 22 is the only [kind]. */
class ScheduleContinuation(private val dao: CacheSource, private val reminder: CancelReminder, private val kind: Int) : (SqlDatabase) -> Any? {
    override fun invoke(db: SqlDatabase): Any? = DispatcherHolder(dao.db).reminderDao.insertReturning(db, reminder)
}
