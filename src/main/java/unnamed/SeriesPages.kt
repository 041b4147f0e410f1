package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** The series DAO under the VOD pager's name. */
fun FenreVelDatabase.seriesDao(): DatabaseSession = epgDao()

fun appendPlaceholders(count: Int, builder: StringBuilder) = TextHelpers.appendPlaceholders(count, builder)

/** The VOD categories the active profile has hidden. */
suspend fun StreamProvider.loadCategoryNames(): List<String> =
    database.query(
        "SELECT DISTINCT groupName FROM group_flags WHERE profileId = ? AND hidden = 1",
        repository.component.profiles.activeProfileId(),
    ) { it.string("groupName") }

suspend fun StreamProvider.isCategoryHidden(category: String?): Boolean =
    category != null && category in loadCategoryNames()

/** Runs a page query of series rows; the rows are the pager's items as they are. */
object SeriesMapper {
    suspend fun performSuspending(
        db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> List<SeriesEntity>
    ): List<SeriesEntity> = CoroutineBridge.performSuspending(db, readOnly, inTransaction, block)

    fun map(row: SeriesEntity): LocalSeries = row
}

/**
 * One page of series: [sql] takes the category twice, the [excludedCount] excluded category names,
 * the sort key three times, then limit and offset.
 */
class SeriesPageStatement(
    private val sql: String,
    private val category: String?,
    private val excluded: List<String>,
    private val excludedCount: Int,
    private val sortKey: String,
    private val limit: Int,
    private val offset: Int,
) : (SqlDatabase) -> List<SeriesEntity> {
    override fun invoke(db: SqlDatabase): List<SeriesEntity> {
        val args = ArrayList<Any?>()
        args.add(category)
        args.add(category)
        args.addAll(excluded.take(excludedCount))
        repeat(3) { args.add(sortKey) }
        args.add(limit)
        args.add(offset)
        return db.queryRows(sql, *args.toTypedArray()) { r ->
            SeriesEntity(
                r.long("id"), r.long("playlistId"), r.string("sourceKey"), r.string("name"), r.text("categoryName"), r.text("posterUrl"),
                r.text("backdropUrl"), r.text("plot"), r.text("cast"), r.text("director"), r.text("genre"),
                r.longOrNull("releaseYear")?.toInt(), r.text("rating")?.toDoubleOrNull(), r.text("trailerUrl"), r.longOrNull("addedAt"),
                r.long("generation"),
            )
        }
    }
}
