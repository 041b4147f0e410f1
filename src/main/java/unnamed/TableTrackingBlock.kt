package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * The two ends of [TransactionHelper.withTransaction]: step 0 notes each table's row statistics,
 * step 1 compares them again and tells the invalidation tracker about the tables that changed.
 */
class TableTrackingBlock(
    private val db: FenreVelDatabase,
    private val tables: List<Any?>,
    private val step: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val database = db.openHelper.writableDatabase as DatabaseWrapper
        if (step == 0) {
            val before = HashMap<String, Pair2<Long, Long>>()
            for (table in tables) {
                before[table as String] = TransactionHelper.queryRowStats(database, table)
            }
            TransactionHelper.cache[tables] = before
            return
        }
        @Suppress("UNCHECKED_CAST")
        val before = TransactionHelper.cache.remove(tables) as? Map<String, Pair2<Long, Long>> ?: return
        val changed = tables.map { it as String }.filter { TransactionHelper.queryRowStats(database, it) != before[it] }
        if (changed.isNotEmpty()) db.invalidationTracker.notifyObserversByTableNames(*changed.toTypedArray())
    }
}
