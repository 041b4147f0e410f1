package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** A change count per table: writes bump the tables they touch, observers query again. */
class TableVersions {
    private val counts = MutableStateFlow<Map<String, Long>>(emptyMap())

    fun bump(tables: Collection<String>) {
        if (tables.isEmpty()) return
        counts.update { map -> map + tables.map { it.lowercase() }.associateWith { (map[it] ?: 0L) + 1 } }
    }

    /** Emits once now and again after each change to one of [tables]. */
    fun changes(tables: Array<out String>): Flow<Unit> {
        val names = tables.map { it.lowercase() }
        return counts.map { map -> names.map { map[it] ?: 0L } }.distinctUntilChanged().map { }
    }

    companion object {
        private val WRITE = Regex("""^\s*(?:INSERT(?:\s+OR\s+\w+)?\s+INTO|UPDATE(?:\s+OR\s+\w+)?|DELETE\s+FROM|REPLACE\s+INTO)\s+[`"]?(\w+)""", RegexOption.IGNORE_CASE)

        /** The table a write statement changes, or null for a read. */
        fun writtenTable(sql: String): String? = WRITE.find(sql)?.groupValues?.get(1)
    }
}

/** A connection that notes the tables its write statements change. */
class TrackingConnection(private val connection: SqlDatabase, @JvmField val written: MutableSet<String>) : eg2 {
    override fun rawQuery(statement: String): SqlStatement {
        TableVersions.writtenTable(statement)?.let { written.add(it) }
        return connection.rawQuery(statement)
    }

    override fun isOpen(): Boolean = connection.isOpen()

    override fun close() = connection.close()
}

/** [block]'s result now and after each change to [tables]. */
fun <R> observeTables(db: ConnectionManagerHolder, tables: Array<out String>, block: (SqlDatabase) -> R): Flow<R> =
    db.tableVersions.changes(tables).map { CoroutineBridge.performSuspending(db, true, false, block) }
