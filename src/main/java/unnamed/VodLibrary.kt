package unnamed

import androidx.lifecycle.lifecycleScope
import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.launch

/** The active profile's "My list" (favorites of kind MOVIE/SERIES) and its continue-watching rows. */
class VodLibrary(val database: FenreVelDatabase, val profiles: ActiveProfileManager) {

    suspend fun isFavorite(kind: String, key: String): Boolean =
        database.query("SELECT 1 FROM favorites WHERE profileId = ? AND kind = ? AND ref = ?", profiles.getActiveProfileId(), kind, key) { true }
            .isNotEmpty()

    suspend fun isSaved(kind: String, key: String): Boolean = isFavorite(kind, key)

    /** Adds [key] to the list, or removes it when it is there; returns whether it is in the list now. */
    suspend fun toggleFavorite(kind: String, key: String): Boolean {
        val profileId = profiles.getActiveProfileId()
        if (isFavorite(kind, key)) {
            SuspendDatabaseCalls.performSuspending(database, false, true, FavoriteRemoval(profileId, kind, key, 0))
            return false
        }
        val dao = database.historyDao()
        SuspendDatabaseCalls.performSuspending(database, false, true) { connection ->
            val position = connection.queryRows(
                "SELECT COALESCE(MAX(position), -1) + 1 AS next FROM favorites WHERE profileId = ? AND kind = ?", profileId, kind,
            ) { it.int("next") }.first()
            dao.c.insert(connection, Favorite(profileId, kind, key, position, System.currentTimeMillis()))
        }
        return true
    }

    /** Removes the items stored under [keys] from continue watching. */
    suspend fun forget(kind: String, vararg keys: String) {
        val profileId = profiles.getActiveProfileId()
        for (key in keys) database.update("DELETE FROM history WHERE profileId = ? AND kind = ? AND ref = ?", profileId, kind, key)
    }
}

/** The VOD screens' data: the app graph. */
object VodViewModels {
    fun get(fragment: androidx.fragment.app.Fragment): AppComponent = AppUtils.graph(fragment.requireContext())
}

/** The card actions' choice: "list" adds to or removes from My list, "forget" drops the card from continue watching. */
class VodActionHandler(
    private val fragment: VodBrowseFragment,
    private val graph: AppComponent,
    private val kind: String,
    private val altKey: String,
    private val key: String,
    private val inList: Boolean,
) : Transformer {
    override fun invoke(value: Any?): Any? {
        val choice = (value as MenuItem2).key
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            when (choice) {
                "list" -> if (inList) {
                    // Saved under either key: both are removed.
                    for (k in listOf(key, altKey)) if (graph.library.isSaved(kind, k)) graph.library.toggleFavorite(kind, k)
                } else {
                    graph.library.toggleFavorite(kind, key)
                }
                "forget" -> graph.library.forget(kind, key, altKey)
            }
            fragment.refreshRecentRow()
        }
        return Unit
    }
}
