package unnamed

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Feeds the recordings screen while its view exists: the recordings, the reminders and the active
 * profile's watch-later entries, rebuilt whenever one of the three tables changes.
 */
class RecordingsLoad(private val screen: ChannelScreen, private val emptyView: TextView) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val graph = ViewUtils.getApp(screen.requireContext()).graph
        val db = graph.db.reminderDao().db
        val profileId = graph.profiles.currentProfileId()
        val recordings = graph.recordings.queue as Flow<List<DataCopier>>
        val reminders = SharedUtils.observeTables(db, arrayOf("reminders"), ByteTransformerAlt(12.toByte())) as Flow<List<CancelReminder>>
        val watchLater = SharedUtils.observeTables(db, arrayOf("watch_later"), DatabaseTask(profileId, 10.toByte())) as Flow<List<ReminderEntry>>
        combine(recordings, reminders, watchLater) { a, b, c -> Triple(a, b, c) }
            .collect(RecordingListCollector(screen, emptyView, 3.toByte()))
    }
}
