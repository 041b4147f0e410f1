package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Re-runs [block] on the connection now and whenever one of [tables] changes. */
fun SharedUtils.observeTables(db: ConnectionManagerHolder, tables: Array<out String>, block: (SqlDatabase) -> Any?): Flow<Any?> =
    unnamed.observeTables(db, tables, block)

/** The flow without repeats: a value equal to the last one is not emitted again. */
fun <T> SharedUtils.shareFlow(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
