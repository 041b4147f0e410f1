package unnamed

// The clock reading ClockPollJob keeps: how long a clock has run in total, stored with its period
// in the app database's clock_state table (one row per clock kind; the schema has no table for it).

class State(@JvmField val totalElapsedMs: Long)

/** The clock_state rows of [db]. */
class StateDao(@JvmField val db: ConnectionManagerHolder)

fun DatabaseHolder.stateDao(): StateDao = StateDao(database)

object DbUtils {
    suspend fun <R> perform(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        CoroutineBridge.performSuspending(db, readOnly, inTransaction, block)
}

/** Stores the reading [elapsedMs] and [periodMs] of clock [kind], replacing its previous one. */
class WriteBlock(private val kind: Int, private val elapsedMs: Long, private val periodMs: Long) : (SqlDatabase) -> Unit {
    override fun invoke(db: SqlDatabase) {
        db.write(
            "CREATE TABLE IF NOT EXISTS clock_state (kind INTEGER PRIMARY KEY NOT NULL, elapsedMs INTEGER NOT NULL, periodMs INTEGER NOT NULL)",
        )
        db.write("INSERT OR REPLACE INTO clock_state (kind, elapsedMs, periodMs) VALUES (?, ?, ?)", kind.toLong(), elapsedMs, periodMs)
    }
}
