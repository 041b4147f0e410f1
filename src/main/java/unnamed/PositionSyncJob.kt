/*
 * Writes each entry's index in the list as that channel's manual position. For every (id, name)
 * pair it looks up the stored channel row, and when the row is missing or holds a different
 * position, it saves a copy carrying the index.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import unnamed.SuspendDatabaseCalls.performSuspending

class PositionSyncJob(private val entries: ArrayList<Pair<Long, String>>, private val dbHolder: PortBinder) {
    suspend operator fun invoke() {
        for ((index, ch) in entries.withIndex()) {
            val (id, name) = ch
            val existing = performSuspending(
                (dbHolder.database as FenreVelDatabase).channelDao().db,
                true,
                false,
                SqlOperation(id, name, 2.toByte()),
            ) as ChannelEntry?
            // Only rows whose stored position differs are written back
            if (existing?.manualPosition != index) {
                (dbHolder.database as FenreVelDatabase).channelDao().runInTransaction(
                    (existing ?: ChannelEntry(id, name)).copy(manualPosition = index)
                )
            }
        }
    }
}
