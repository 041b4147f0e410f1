package unnamed

/** What a database schema gives its open helper: its version and the statements that create it. */
abstract class OpenHelper(@JvmField val version: Int) {
    /** Creates every table, index and trigger of the schema on a new, empty database. */
    abstract fun createAllTables(connection: SqlDatabase)
}
