package unnamed

/** Inserts rows of one table: [sql] takes the values [values] gives for a row, in order. */
class RowInserter<T>(private val sql: String, private val values: (T) -> Array<Any?>) {
    /** Inserts [row] and returns its row id. */
    fun insertReturning(db: SqlDatabase, row: T): Long = db.write(sql, *values(row))

    fun insert(db: SqlDatabase, row: T) {
        insertReturning(db, row)
    }

    fun insertAll(db: SqlDatabase, rows: Iterable<T>) {
        for (row in rows) insert(db, row)
    }

    fun C(db: SqlDatabase, row: T) = insert(db, row)

    fun B(db: SqlDatabase, rows: Iterable<T>) = insertAll(db, rows)
}
