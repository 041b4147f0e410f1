package unnamed

import androidx.preference.Preference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Settings work launched on the app's scope. Kind 0 (graph, settings screen, preference): "Update
 * the guide now" reads every enabled guide source again and shows the outcome as the preference's
 * summary. Kind 4 (tracker, work spec, listener) tracks the spec's constraints. The completion slot
 * is unused.
 */
class PreferenceSyncCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind.toInt()) {
        0 -> updateGuides(first as AppComponent, second as SettingsFragment, third as Preference)
        4 -> trackConstraints(first as ConstraintsTracker, second as yh3, third as ConstraintsListener)
        else -> throw IllegalArgumentException("No settings task of kind $kind")
    }

    /** Kind 4 (WorkConstraintsTracking): tells [listener] each state the constraints of [spec] take. */
    private suspend fun trackConstraints(tracker: ConstraintsTracker, spec: yh3, listener: ConstraintsListener) {
        tracker.trackConstraints(spec.source).collect { listener.onConstraintsStateChanged(spec, it) }
    }

    private suspend fun updateGuides(graph: AppComponent, settings: SettingsFragment, preference: Preference) {
        val sources = graph.db.favoriteDao().getAll().filter { it.enabled }
        // One failing source is counted and the others still update, as in the library update.
        var failures = 0
        for (source in sources) {
            if (graph.database.refreshSource(source.sourceId).isFailure) failures++
        }
        graph.database.finishRefresh()
        val summary = when {
            sources.isEmpty() -> "No guide sources"
            failures == 0 -> "Updated ${sources.size} guide source(s)"
            else -> "$failures of ${sources.size} guide source(s) failed"
        }
        withContext(Dispatchers.Main) {
            preference.summary = summary
            settings.refresh()
        }
    }
}
