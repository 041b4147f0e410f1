package unnamed

import com.fenrevel.core.database.FenreVelDatabase

class CacheRefresher(private val current: StreamProvider, private val variant: Int) {

    /** Loads rows with the query selected by [variant] and hands them to [current]. */
    suspend fun run(): Any? {
        val db = current.database as FenreVelDatabase
        val dao = db.epgDao()
        // Every variant other than 0 selects the second query.
        val query = when (variant) {
            0 -> DismissLambda(14.toByte())
            else -> DismissLambda(13.toByte())
        }
        val rows = SuspendDatabaseCalls.performSuspending(dao.database, true, false, query)

        // Returns whatever the provider's update returns.
        return current.update(rows)
    }

}
