package unnamed

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Base of the app's databases: opens the file through [createOpenHelper]'s schema and runs work on
 * its one connection, one caller at a time.
 */
abstract class ConnectionManagerHolder {
    /** Runs database work that is started from outside a coroutine. */
    @JvmField
    var queryExecutor: Executor = Executors.newCachedThreadPool()

    @JvmField
    val openState = OpenState()

    lateinit var openHelper: DatabaseOpenHelper
        private set

    private var connection: OpenHelperConnection? = null
    private val lock = ReentrantLock()
    private var transactionDepth = 0

    /** Tables written by the work in progress on the connection. */
    private val written = HashSet<String>()

    /** Change counts of the tables, for [observeTables]. */
    val tableVersions = TableVersions()

    val invalidationTracker: ObservableQuery by lazy { createInvalidationTracker() }

    abstract fun createOpenHelper(): OpenHelper

    abstract fun createInvalidationTracker(): ObservableQuery

    abstract fun clearAllTables()

    abstract fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<*>

    abstract fun getRequiredAutoMigrationSpecs(): Set<*>

    abstract fun getRequiredTypeConverters(): LinkedHashMap<*, *>

    /** Opens the database [name] of [context] (null: in memory), applying [migrations] to older files. */
    fun open(context: Context, name: String?, migrations: List<Migration>) {
        val all = ArrayList<Migration>(migrations)
        createAutoMigrations(LinkedHashMap<Any, Any>()).filterIsInstanceTo(all)
        openHelper = DatabaseOpenHelper(context, name, createOpenHelper(), all)
        openState.closed.set(false)
    }

    fun isOpen(): Boolean = !openState.closed.get() && connection?.isOpen() != false

    fun close() {
        lock.withLock {
            openState.closed.set(true)
            connection = null
            openHelper.close()
        }
    }

    fun ensureOpen() {
        check(!openState.closed.get()) { "Cannot access a closed database." }
    }

    fun ensureNotInTransaction() {
        check(!inTransaction()) { "Cannot perform this operation because there is an active transaction." }
    }

    /** True while the calling thread runs work in a transaction. */
    fun inTransaction(): Boolean = lock.isHeldByCurrentThread && transactionDepth > 0

    /**
     * Runs [block] on the connection, holding it for the whole call; with [inTransaction] the work
     * commits only if the block returns normally. [readOnly] work shares the same connection.
     */
    fun <R> useConnection(readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R {
        ensureOpen()
        return lock.withLock {
            val conn = connection ?: OpenHelperConnection(openHelper.writableDatabase).also { connection = it }
            val tracked = TrackingConnection(conn, written)
            if (!inTransaction) {
                return@withLock block(tracked).also { if (transactionDepth == 0) publishWrites() }
            }
            val sqlite = conn.connection.database
            sqlite.beginTransaction()
            transactionDepth++
            var committed = false
            try {
                val result = block(tracked)
                sqlite.setTransactionSuccessful()
                committed = true
                result
            } finally {
                transactionDepth--
                sqlite.endTransaction()
                if (transactionDepth == 0) {
                    if (committed) publishWrites() else written.clear()
                }
            }
        }
    }

    /** Tells the table observers about the tables written since the last call. */
    private fun publishWrites() {
        tableVersions.bump(written.toList())
        written.clear()
    }

    /**
     * Deletes every row of [tableNames] in one transaction, then checkpoints and compacts the file.
     * [hasForeignKeys] defers the foreign key checks to the commit.
     */
    fun performClear(hasForeignKeys: Boolean, vararg tableNames: String) {
        useConnection(false, true) { connection ->
            if (hasForeignKeys) connection.rawQuery("PRAGMA defer_foreign_keys = TRUE").use { it.step() }
            for (table in tableNames) {
                connection.rawQuery("DELETE FROM `$table`").use { it.step() }
            }
        }
        useConnection(false, false) { connection ->
            connection.rawQuery("PRAGMA wal_checkpoint(FULL)").use { it.step() }
            connection.rawQuery("VACUUM").use { it.step() }
        }
    }

    /** [useConnection] off the main thread, for suspending callers; on this thread inside its transaction. */
    suspend fun <R> useConnectionSuspending(readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        if (inTransaction()) useConnection(readOnly, inTransaction, block)
        else withContext(Dispatchers.IO) { useConnection(readOnly, inTransaction, block) }

    class OpenState {
        @JvmField
        val closed = AtomicBoolean(true)
    }
}
