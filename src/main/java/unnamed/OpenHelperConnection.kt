/*
 * Adapts an open SQLiteDatabase to the statement interface. A statement keeps its bindings until
 * step runs it: a query opens a cursor and walks its rows, and any other statement compiles and
 * executes once.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram

/** A database connection over an open framework database: statements are prepared with rawQuery. */
class OpenHelperConnection(@JvmField val connection: DatabaseWrapper) : DatabaseConnection {
    private val sqlite: SQLiteDatabase = connection.database

    override fun rawQuery(statement: String): SqlStatement = FrameworkStatement(sqlite, statement)

    override fun isOpen(): Boolean = sqlite.isOpen

    /** The framework database belongs to its open helper, which closes it. */
    override fun close() {}

    private class FrameworkStatement(private val db: SQLiteDatabase, private val sql: String) : gg2 {
        private val bindings = ArrayList<Any?>()
        /**
         * The first seven characters after leading whitespace, uppercased, choose the path. "
         * select id" gives "SELECT " and is a query, while CREATE or INSERT is executed instead.
         * Seven is the length of EXPLAIN, the longest keyword checked.
         */
        private val isQuery: Boolean = sql.trimStart().take(7).uppercase().let { head ->
            head.startsWith("SELECT") || head.startsWith("PRAGMA") || head.startsWith("WITH") ||
                head.startsWith("VALUES") || head.startsWith("EXPLAIN")
        }
        private var cursor: Cursor? = null
        private var executed = false

        /**
         * Indexes are 1-based and the list pads with nulls up to index. Binding 3 first gives
         * [null, null, v], and unbound gaps go in as NULL.
         */
        private fun bind(index: Int, value: Any?) {
            while (bindings.size < index) bindings.add(null)
            bindings[index - 1] = value
        }

        override fun bindLong(index: Int, value: Long) = bind(index, value)

        override fun bindString(value: String, index: Int) = bind(index, value)

        override fun bindNull(index: Int) = bind(index, null)

        override fun bindBlob(index: Int, value: ByteArray) = bind(index, value)

        private fun bindAll(program: SQLiteProgram) {
            for ((i, value) in bindings.withIndex()) {
                when (value) {
                    null -> program.bindNull(i + 1)
                    is Long -> program.bindLong(i + 1, value)
                    is Double -> program.bindDouble(i + 1, value)
                    is ByteArray -> program.bindBlob(i + 1, value)
                    else -> program.bindString(i + 1, value.toString())
                }
            }
        }

        /**
         * Opened once and cached. Bindings are applied inside the factory, where the compiled
         * query is handed over, so values bound after the cursor exists do not reach it.
         */
        private fun openCursor(): Cursor = cursor ?: db.rawQueryWithFactory(
            { _, driver, editTable, query ->
                bindAll(query)
                SQLiteCursor(driver, editTable, query)
            },
            sql, null, null,
        ).also { cursor = it }

        /**
         * A query returns true while the cursor moves onto a row and false after the last one.
         * Other statements run on the first call only and always report no row.
         */
        override fun step(): Boolean {
            if (isQuery) {
                return openCursor().moveToNext()
            }
            if (!executed) {
                executed = true
                db.compileStatement(sql).use { statement ->
                    bindAll(statement)
                    statement.execute()
                }
            }
            return false
        }

        private fun row(): Cursor = cursor ?: throw IllegalStateException("No row: step() was not called on a query")

        override fun getLong(column: Int): Long = row().getLong(column)

        override fun getDouble(column: Int): Double = row().getDouble(column)

        override fun getText(column: Int): String = row().getString(column)

        override fun getBlob(column: Int): ByteArray = row().getBlob(column)

        override fun isNull(column: Int): Boolean = row().isNull(column)

        override fun getColumnCount(): Int = if (isQuery) openCursor().columnCount else 0

        override fun getColumnName(column: Int): String = openCursor().getColumnName(column)

        /**
         * Only the cursor is released; a later step on a query opens a fresh cursor and runs the
         * query again from the start.
         */
        override fun close() {
            cursor?.close()
            cursor = null
        }
    }
}
