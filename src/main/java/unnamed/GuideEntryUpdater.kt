/*
 * Holds small suspend tasks: one stores a setting on a guide source, and two read and update a
 * versioned store. The read task hands its value and version back through the shared Ref holders
 * instead of a return value. The update task runs the transform on the given context and writes
 * only when the result differs from the current value.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class GuideEntryUpdater(
    private val holder: AppComponent,
    private val settings: SettingsFragment,
    private val guideEntry: EpgSource,
    private val arg: String
) {
    suspend fun update() {
        val database = holder.db
        // Every source is loaded and the first one with a matching sourceId is used. If none
        // matches, nothing is written, but the toast below still shows.
        val group = database.epgDao().loadAll().firstOrNull { it.sourceId == guideEntry.sourceId }

        if (group != null) {
            database.epgDao().update(
                group.copy(
                    category = arg.toInt()
                )
            )
        }

        settings.requireContext().showToast("Applies at the next guide update")
    }
}

class StoreReadTask(
    private val dataRef: Ref.ObjectRef<Any?>,
    private val store: StoreCore,
    private val versionRef: Ref.IntRef
) {
    suspend fun run() {
        try {
            dataRef.element = store.connection.readScope(StoreBlock(3))
            versionRef.element = store.versionSource().currentVersion()
        } catch (e: CorruptionException) {
            // Corrupted data is rewritten with the last value that was read.
            versionRef.element = store.writeData(dataRef.element, true)
        }
    }
}

class StoreUpdateTask(
    private val store: StoreCore,
    private val context: CoroutineContext,
    private val transform: suspend (Any?) -> Any?
) {
    suspend fun run(): Any? {
        val current = store.readState(true)
        val updated = withContext(context, TransformBlock(transform, current, 7))
        // The stored hash is compared with a fresh hash of the same object, which catches a
        // transform that changed the current value in place.
        check((current.value?.hashCode() ?: 0) == current.valueHash) {
            "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
        }
        if (current.value != updated) {
            store.writeData(updated, true)
        }
        return updated
    }
}

/** The source with a new time offset in minutes; every other field is kept. */
private fun EpgSource.copy(category: Int): EpgSource =
    EpgSource.copy(this, false, category, null, null, 0, 0, 0L, 8 or 128 or 256 or 512 or 1024 or 2048)
