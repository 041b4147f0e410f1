/*
 * A small query layer over SqlStatement. bindAll binds arguments, queryRows steps through the rows
 * and hands each to a mapper through a shared DaoRow, and write runs a statement and then reads
 * last_insert_rowid. The suspend query and update extensions run these on a connection from the
 * holder: reads are read-only with no transaction, and writes run writable inside one.
 */
package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

/** The current row of a query, read by column name. */
class DaoRow(private val s: SqlStatement) {
    private fun column(name: String) = s43.w(s, name)
    fun text(name: String): String? = column(name).let { if (s.isNull(it)) null else s.getText(it) }
    fun string(name: String): String = text(name).orEmpty()
    /**
     * A NULL column reads as 0 here, so long, int and bool cannot tell NULL from zero; longOrNull
     * keeps that difference.
     */
    @JvmName("longValue")
    fun long(name: String): Long = column(name).let { if (s.isNull(it)) 0L else s.getLong(it) }
    fun longOrNull(name: String): Long? = column(name).let { if (s.isNull(it)) null else s.getLong(it) }
    /**
     * Narrows the Long by truncation, so a stored value beyond the Int range wraps around.
     */
    @JvmName("intValue")
    fun int(name: String): Int = long(name).toInt()
    fun bool(name: String): Boolean = long(name) != 0L
}

/** Binds [args] to the statement's parameters in order. */
fun SqlStatement.bindAll(args: Array<out Any?>) {
    // Parameters are 1-based, so argument i binds at i + 1. Booleans become 1 or 0, Double and
    // Float are bound as their text, other numbers as longs, and anything else through toString.
    for ((i, arg) in args.withIndex()) {
        when (arg) {
            null -> bindNull(i + 1)
            is Boolean -> bindLong(i + 1, if (arg) 1L else 0L)
            is Number -> if (arg is Double || arg is Float) bindString(arg.toString(), i + 1) else bindLong(i + 1, arg.toLong())
            else -> bindString(arg.toString(), i + 1)
        }
    }
}

/** Runs a query and maps each row. */
fun <T> SqlDatabase.queryRows(sql: String, vararg args: Any?, map: (DaoRow) -> T): List<T> =
    rawQuery(sql).use { statement ->
        statement.bindAll(args)
        val row = DaoRow(statement)
        val list = ArrayList<T>()
        // The same DaoRow is passed to map for every row and always reads the row the statement is
        // on, so map must copy values out instead of keeping the row.
        while (statement.step()) list.add(map(row))
        list
    }

/** Runs a write; returns the last inserted row id. */
fun SqlDatabase.write(sql: String, vararg args: Any?): Long {
    rawQuery(sql).use { statement ->
        statement.bindAll(args)
        statement.step()
    }
    // Reads the last inserted id on the same connection. If the query yields no row, the result is
    // 0.
    return rawQuery("SELECT last_insert_rowid()").use { if (it.step()) it.getLong(0) else 0L }
}

suspend fun <T> ConnectionManagerHolder.query(sql: String, vararg args: Any?, map: (DaoRow) -> T): List<T> =
    performSuspending(this, true, false) { it.queryRows(sql, *args, map = map) }

/**
 * Runs writable inside a transaction, so the write and its last_insert_rowid lookup share one
 * connection.
 */
suspend fun ConnectionManagerHolder.update(sql: String, vararg args: Any?): Long =
    performSuspending(this, false, true) { it.write(sql, *args) }
