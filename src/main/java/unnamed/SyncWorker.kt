package unnamed

import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** The connection the tracker's trigger steps run on. */
typealias SourceSet = SqlDatabase

/** What the tracker does with one table's triggers when it syncs them. */
enum class StripeVideoContainer { NO_OP, ADD, REMOVE }

/**
 * The database's table tracker: temporary triggers mark changes of the observed tables in
 * room_table_modification_log; a refresh reads and clears the marks and hands the changed table ids
 * to [onInvalidated]. A shadow table (such as an FTS table) shares the id of the table it shadows.
 */
class SyncWorker(
    override val database: ConnectionManagerHolder,
    shadowTablesMap: Map<String, String>,
    private val viewTables: Map<String, Set<String>>,
    tableNames: Array<out String>,
    private val executor: Executor,
    private val onInvalidated: Transformer,
) : TableObserver {
    private val tableIdLookup = LinkedHashMap<String, Int>()
    private val triggerTables: Array<String>

    init {
        triggerTables = Array(tableNames.size) { id ->
            val name = tableNames[id].lowercase(Locale.US)
            tableIdLookup[name] = id
            shadowTablesMap[tableNames[id]]?.lowercase(Locale.US) ?: name
        }
        for ((shadow, table) in shadowTablesMap) {
            tableIdLookup[table.lowercase(Locale.US)]?.let { tableIdLookup[shadow.lowercase(Locale.US)] = it }
        }
    }

    @JvmField
    val state = TableTracker(tableNames.size)

    override val observedTables: ObservedTables get() = state

    /** Asked before each refresh; an answer of false skips it (the database is closing). */
    @JvmField
    var callback: (() -> Any?)? = null

    private val refreshPending = AtomicBoolean(false)
    private val invalidated = MutableSharedFlow<Set<Int>>(extraBufferCapacity = 64)

    override val invalidations: Flow<Set<Int>> = invalidated.asSharedFlow()

    /** The tables behind [names] (a view stands for its tables) and their ids; an unknown name throws. */
    fun resolveTableIds(names: Array<out String>): Pair2<Array<String>, IntArray> {
        val tables = LinkedHashSet<String>()
        for (name in names) {
            val view = viewTables[name.lowercase(Locale.US)]
            if (view != null) tables.addAll(view) else tables.add(name)
        }
        val resolved = tables.toTypedArray()
        val ids = IntArray(resolved.size) {
            tableIdLookup[resolved[it].lowercase(Locale.US)] ?: throw IllegalArgumentException("There is no table with name ${resolved[it]}")
        }
        return Pair2(resolved, ids)
    }

    /** Creates or drops the triggers so they match the observed tables. */
    suspend fun syncTables() {
        withContext(Dispatchers.IO) {
            database.useConnection(false, true) { connection -> runBlocking { this@SyncWorker.run(connection) } }
        }
    }

    /** [syncTables] on a connection the caller holds, in its transaction. */
    suspend fun run(connection: SourceSet) {
        val steps = state.getTablesToSync() ?: return
        createLog(connection)
        StateArrayProcessor(steps, this, connection).run()
    }

    override suspend fun syncTriggers() = syncTables()

    /** Starts tracking table [tableId]: its inserts, updates and deletes now mark it changed. */
    fun queueStep(connection: SourceSet, tableId: Int) {
        connection.executeSql("INSERT OR IGNORE INTO room_table_modification_log VALUES($tableId, 0)")
        val table = triggerTables[tableId]
        for (trigger in TRIGGERS) {
            connection.executeSql(
                "CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_$trigger` AFTER $trigger ON `$table` " +
                    "BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $tableId AND invalidated = 0; END"
            )
        }
    }

    /** Stops tracking table [tableId]. */
    fun queueFinalStep(connection: SourceSet, tableId: Int) {
        val table = triggerTables[tableId]
        for (trigger in TRIGGERS) {
            connection.executeSql("DROP TRIGGER IF EXISTS `room_table_modification_trigger_${table}_$trigger`")
        }
    }

    /**
     * Refreshes on the query executor, unless a refresh is already pending: the changed tables go to
     * [onInvalidated]. [onRefreshScheduled] runs first, [onRefreshCompleted] once the refresh ended.
     */
    fun attachRunnables(onRefreshScheduled: () -> Any?, onRefreshCompleted: () -> Any?) {
        if (!refreshPending.compareAndSet(false, true)) return
        onRefreshScheduled()
        executor.execute {
            try {
                collect()
            } finally {
                refreshPending.set(false)
                onRefreshCompleted()
            }
        }
    }

    /** Reads and clears the change marks; the ids of the changed tables go to [onInvalidated] and are returned. */
    fun collect(): Set<Int> {
        if (callback?.invoke() == false) return emptySet()
        val ids = database.useConnection(false, true) { connection ->
            createLog(connection)
            val changed = connection.queryRows("SELECT table_id FROM room_table_modification_log WHERE invalidated = 1") { it.int("table_id") }.toSet()
            if (changed.isNotEmpty()) connection.executeSql("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
            changed
        }
        if (ids.isNotEmpty()) {
            onInvalidated.invoke(ids)
            invalidated.tryEmit(ids)
        }
        return ids
    }

    private fun createLog(connection: SourceSet) {
        connection.executeSql(
            "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)"
        )
    }

    private companion object {
        val TRIGGERS = arrayOf("UPDATE", "DELETE", "INSERT")
    }
}

/** Observer counts per table id, and whether the triggers must change to follow them. */
class TableTracker(size: Int) : ObservedTables {
    private val lock = ReentrantLock()
    private val counts = LongArray(size)
    private val tracked = BooleanArray(size)
    private var needsSync = false

    /** Counts one more observer of [tableIds]; true when a table starts being observed. */
    fun addTables(tableIds: IntArray): Boolean = lock.withLock {
        var changed = false
        for (id in tableIds) {
            if (counts[id]++ == 0L) {
                needsSync = true
                changed = true
            }
        }
        changed
    }

    /** Counts one observer fewer; true when a table is no longer observed. */
    fun removeTables(tableIds: IntArray): Boolean = lock.withLock {
        var changed = false
        for (id in tableIds) {
            if (counts[id]-- == 1L) {
                needsSync = true
                changed = true
            }
        }
        changed
    }

    override fun onAdded(tableIds: IntArray) = addTables(tableIds)

    override fun onRemoved(tableIds: IntArray) = removeTables(tableIds)

    /** The step for each table that brings its triggers in line with its observers; null when none changed. */
    fun getTablesToSync(): Array<StripeVideoContainer>? = lock.withLock {
        if (!needsSync) return null
        needsSync = false
        Array(counts.size) { id ->
            val observed = counts[id] > 0
            when {
                observed == tracked[id] -> StripeVideoContainer.NO_OP
                observed -> StripeVideoContainer.ADD.also { tracked[id] = true }
                else -> StripeVideoContainer.REMOVE.also { tracked[id] = false }
            }
        }
    }
}
