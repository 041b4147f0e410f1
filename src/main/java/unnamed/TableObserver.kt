package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * A database's table tracker as a table-change flow reads it: which tables are observed, the
 * triggers that record their changes, and the ids of the tables changed since the last check.
 */
interface TableObserver {
    val observedTables: ObservedTables

    val database: ConnectionManagerHolder

    /** Creates or drops the change triggers so they match the observed tables. */
    suspend fun syncTriggers()

    val invalidations: Flow<Set<Int>>
}

/** Observer counts per table id. */
interface ObservedTables {
    /** Counts one more observer of [tableIds]; true when that starts observing a table. */
    fun onAdded(tableIds: IntArray): Boolean

    /** Counts one observer fewer; true when a table is no longer observed. */
    fun onRemoved(tableIds: IntArray): Boolean
}

/** The context database work runs in: the app's databases run it on the IO threads. */
fun databaseContext(db: ConnectionManagerHolder, inTransaction: Boolean): CoroutineContext = Dispatchers.IO
