package unnamed

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.fenrevel.core.database.FenreVelDatabase

/** Runs database work as one unit. */
object DatabaseTransactions {
    /** Runs [block] inside one Room transaction on [database]. */
    suspend fun <T> run(database: RoomDatabase, block: suspend () -> T): T = database.withTransaction(block)

    /** Runs [block] in one transaction on the connection of [database]. */
    fun <T> run(database: ConnectionManagerHolder, block: (SqlDatabase) -> T): T = database.useConnection(false, true, block)

    /**
     * Runs [block] with the row changes of [tables] reported to the database's observers
     * afterwards; a failure of the block comes back as a failed [Result].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> withTransaction(db: FenreVelDatabase, tables: List<Any?>, block: suspend () -> T): Result<T> =
        runCatching { TransactionHelper.withTransaction(db, tables, block) as T }
}
