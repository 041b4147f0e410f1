package unnamed

import androidx.datastore.core.DataMigration
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation

/**
 * Runs the store's migrations over the first data read: each one that wants to migrate changes
 * the data, and its clean-up is queued in [cleanUps] to run after the result is written.
 */
class MigrationFold(
    private val migrations: List<*>,
    private val cleanUps: MutableList<Transformer>,
    completion: Continuation<*>?,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(data: Any?): Any? {
        var current = data
        for (item in migrations) {
            val migration = item as DataMigration<Any?>
            if (migration.shouldMigrate(current)) {
                cleanUps.add(object : Transformer {
                    override fun run(value: Any?): Any? = runBlocking { migration.cleanUp() }
                })
                current = migration.migrate(current)
            }
        }
        return current
    }
}

/** Runs a clean-up step that takes no input. */
internal fun Transformer.run(): Any? = run(null)
