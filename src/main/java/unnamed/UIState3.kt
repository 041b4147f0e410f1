package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * Removes one entry and lets its screen show the change. Kind 16: a past query from the search
 * history, then the history section is rebuilt. Kind 27: a watch-later entry of the recordings
 * screen (that screen follows the watch_later table itself).
 */
class UIState3 private constructor(
    private val fragment: Fragment,
    private val entry: Any,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    constructor(fragment: ChannelEntry3, item: HistoryItem, completion: Any?, kind: Byte) : this(fragment, item, kind)

    constructor(fragment: BaseFragment, entry: ReminderEntry, completion: Any?, kind: Byte) : this(fragment, entry, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        val graph = ViewModelHolder.fromFragment(fragment)
        val historyDao = graph.db.historyDao()
        if (kind.toInt() == 16) {
            val query = (entry as HistoryItem).query
            nj1.J(historyDao.db, false, true, SqlOperation(graph.profiles.getActiveProfileId(), query, 10.toByte()))
            SearchHistoryLambda(fragment as ChannelEntry3, 1.toByte()).invoke()
        } else {
            val later = entry as ReminderEntry
            historyDao.deleteReminder(later.profileId1, later.channelRef, later.startMs)
        }
    }
}
