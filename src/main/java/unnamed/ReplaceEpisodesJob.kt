/*
 * Looks up a position for ownerId with a channel query, then inserts one entry for itemId and name
 * at that position, as two separate database calls.
 */
package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending
import com.fenrevel.core.database.FenreVelDatabase

class ReplaceEpisodesJob(
    val binder: PortBinder,
    val ownerId: Long,
    val itemId: Long,
    val name: String
) {
    suspend fun invokeSuspend(): Unit {
        val db = this.binder.secondary as FenreVelDatabase
        val dao = db.channelDao()
        val readDao = db.channelDao()
        val entryName = this.name
        val owner = this.ownerId
        val item = this.itemId
        val position = performSuspending(readDao.db, true, false, ChannelQuery(owner, 20))
        val list = listOf(ChannelEntry(position, owner, item, entryName))
        performSuspending(dao.db, false, true, ChannelInsert(dao, list, 10))
    }
}
