package unnamed

/** A database connection as the table-clearing and sync steps name it. */
typealias DbConnection = SqlDatabase

/** Runs one statement that returns no rows. */
fun SqlDatabase.executeSql(sql: String) {
    rawQuery(sql).use { it.step() }
}
