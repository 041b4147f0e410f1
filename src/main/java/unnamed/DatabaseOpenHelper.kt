/*
 * Adapts the platform SQLiteOpenHelper to the schema and migration types. The helper calls
 * onCreate for a new file and onUpgrade when the stored version is below schema.version, and both
 * wrap the raw database in DatabaseWrapper and OpenHelperConnection first. Each read of
 * writableDatabase returns a fresh wrapper.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens a database file, creating it from [schema] or upgrading it with [migrations]; a null name
 * opens an in-memory database.
 */
class DatabaseOpenHelper(
    context: Context,
    val databaseName: String?,
    private val schema: OpenHelper,
    private val migrations: List<Migration>,
) {
    private val helper = object : SQLiteOpenHelper(context, databaseName, null, schema.version) {
        override fun onCreate(db: SQLiteDatabase) {
            schema.createAllTables(OpenHelperConnection(DatabaseWrapper(db)))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            var version = oldVersion
            val connection = OpenHelperConnection(DatabaseWrapper(db))
            while (version < newVersion) {
                // Takes the first migration that starts at the current version and jumps to its
                // endVersion, so steps 1→3 and 3→4 carry version 1 to 4. A gap in the chain throws
                // and the open fails.
                val step = migrations.firstOrNull { it.startVersion.toInt() == version }
                    ?: throw IllegalStateException(
                        "A migration from $oldVersion to $newVersion was required but not found.",
                    )
                step.migrateConnection(connection)
                version = step.endVersion.toInt()
            }
        }
    }

    val writableDatabase: DatabaseWrapper
        get() = DatabaseWrapper(helper.writableDatabase)

    fun close() {
        helper.close()
    }
}
