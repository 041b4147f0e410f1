/*
 * Runs one filtered search: a null from normalization yields an empty list, otherwise a
 * WorkSpecQueryTask (kind 11 for mode 0, 12 for any other mode) is run through
 * CoroutineBridge.getAllCategories on the EPG DAO's database, and rows whose filterKey the store
 * matches are removed before mapping. store.database must be a FenreVelDatabase, or the cast
 * throws.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/**
 * Loads the entries matching [query] and drops those that [store] matches by their
 * filter key. [mode] 0 maps the results with [CoroutineBridge.toEpgItem], any other
 * value with [CoroutineBridge.toSeriesItem].
 */
internal class FilterMatchesCoroutine(
    private val query: String,
    private val store: AppContext,
    private val mode: Byte,
) {

    suspend fun run(): List<Any> {
        // A null result ends the search before any database access.
        val normalized = DataUtils.normalize(query) ?: return emptyList()
        val db = store.database as FenreVelDatabase
        val dao = db.epgDao()
        // The Byte is compared as an Int, so mode 5 takes the same branch as mode 1.
        return when (mode.toInt()) {
            0 -> {
                val programs = CoroutineBridge.getAllCategories(
                    dao.db, true, false,
                    WorkSpecQueryTask(normalized, 11)
                )
                val visibleVariants =
                    programs.filterNot { p -> store.matches(p.filterKey) }
                visibleVariants.map { p -> CoroutineBridge.toEpgItem(p) }
            }

            else -> {
                val series = CoroutineBridge.getAllCategories(
                    dao.db, true, false,
                    WorkSpecQueryTask(normalized, 12)
                )
                val visibleVariants =
                    series.filterNot { s -> store.matches(s.filterKey) }
                visibleVariants.map { s -> CoroutineBridge.toSeriesItem(s) }
            }
        }
    }
}
