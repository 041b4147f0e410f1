/*
 * Provides database helpers: one reads a table's highest rowid and its row count, and the other
 * runs a block between opening and closing tracking steps on the IO dispatcher.
 */
package unnamed

import android.database.Cursor

import androidx.sqlite.db.SimpleSQLiteQuery

import com.fenrevel.core.database.FenreVelDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import java.util.WeakHashMap

object TransactionHelper {
  @JvmField
  val cache = WeakHashMap<Any, Any>()

  @JvmStatic
  fun queryRowStats(database: DatabaseWrapper, table: String): Pair2<Long, Long> {
    // The table name is wrapped in backticks; an empty table gives 0 for both values through
    // ifnull and count.
    val sql = "SELECT ifnull(max(rowid), 0), count(*) FROM `" + table + "`"
    val cursor: Cursor = database.query(SimpleSQLiteQuery(sql))
    cursor.use { openCursor ->
      openCursor.moveToFirst()
      val maxRowId = openCursor.getLong(0)
      val rowCount = openCursor.getLong(1)
      return Pair2(maxRowId, rowCount)
    }
  }

  suspend fun withTransaction(
    db: FenreVelDatabase,
    tables: List<Any?>,
    block: suspend () -> Any?,
  ): Any? {
    // With no tables, the block runs without any tracking steps.
    if (tables.isEmpty()) return block()
    withContext(Dispatchers.IO, TableTrackingBlock(db, tables, 0))
    try {
      return block()
    } finally {
      // The closing step also runs when the block fails or is cancelled.
      withContext(NonCancellable + Dispatchers.IO, TableTrackingBlock(db, tables, 1))
    }
  }
}
