/*
 * Builds one page of series from enabled playlists, optionally filtered to one category and
 * leaving out series whose category is in the provider's excluded list. The SQL gets one
 * placeholder per excluded name and goes with its arguments to SeriesMapper.performSuspending, and
 * each row is mapped to LocalSeries.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** Paged series list for one category. */
class SeriesQuery(
    private val playlistSource: StreamProvider,
    private val categoryName: String?,
    private val sortKey: String,
    private val limit: Int,
    private val pageIndex: Int,
) {
    suspend operator fun invoke(): List<LocalSeries> {
        // A hidden category returns an empty page without touching the database.
        if (playlistSource.isCategoryHidden(categoryName)) return emptyList()
        val dao = (playlistSource.database as FenreVelDatabase).seriesDao()
        // For example, pageIndex 2 with limit 50 skips 100 rows.
        val offset = pageIndex * limit
        // Series in these categories are left out of the page.
        val excluded = playlistSource.loadCategoryNames()
        val builder = StringBuilder()
        // The "? IS NULL OR" test lets a null categoryName match every category.
        builder.append("\n        SELECT s.* FROM series s JOIN playlists pl ON pl.id = s.playlistId AND pl.enabled = 1\n        WHERE (? IS NULL OR s.categoryName = ?)\n          AND (s.categoryName IS NULL OR s.categoryName NOT IN (")
        val size = excluded.size
        appendPlaceholders(size, builder)
        builder.append("))")
        builder.append("\n")
        builder.append("        ORDER BY")
        // Each CASE gives a value only when sortKey matches, so only the chosen key orders rows,
        // and playlist position then id break ties.
        builder.append("\n").append("          CASE WHEN ").append("?").append(" = 'NAME' THEN s.name END COLLATE NOCASE,")
        builder.append("\n").append("          CASE WHEN ").append("?").append(" = 'RATING' THEN s.rating END DESC,")
        builder.append("\n").append("          CASE WHEN ").append("?").append(" = 'DATE_ADDED' THEN s.addedAt END DESC,")
        builder.append("\n").append("          pl.position, s.id").append("\n").append("        LIMIT ")
        builder.append("?").append(" OFFSET ").append("?").append("\n")
        val query = builder.append("        ").toString()
        val rows: List<SeriesEntity> =
            SeriesMapper.performSuspending(
                dao.db,
                true,
                false,
                SeriesPageStatement(query, categoryName, excluded, size, sortKey, limit, offset),
            )
        return rows.map(SeriesMapper::map)
    }
}
