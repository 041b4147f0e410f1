/*
 * Reads and writes the guide source rows and the movie and series rows through the
 * ConnectionManagerHolder. Every write is built as an INSERT OR REPLACE or UPDATE statement from a
 * fixed column list, with a placeholder string generated to match it. The value arrays must follow
 * the order of those lists.
 */
package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

/** The guide DAO (epgDao()): the guide sources' rows and their import state. */
class DatabaseSession(@JvmField val db: ConnectionManagerHolder) {
    val database: ConnectionManagerHolder get() = db

    /**
     * The read goes through performSuspending with the read flag pair (true, false); the result is
     * cast without a check.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadAll(): List<EpgSource> = performSuspending(db, true, false, DbQueryFunction(2.toByte())) as List<EpgSource>

    suspend fun update(source: EpgSource) {
        // The 11 values fill the 11 "column = ?" pairs of COLUMNS_SET, and the id binds last to
        // the WHERE clause.
        db.update("UPDATE epg_sources SET $COLUMNS_SET WHERE id = ?", *values(source), source.sourceId)
    }

    /** Writes [source] over the row of its id; a zero id adds a new row. */
    suspend fun upsert(source: EpgSource) {
        // A zero id is bound as null in the id column, followed by the 11 values: 12 placeholders
        // in all.
        db.update(
            "INSERT OR REPLACE INTO epg_sources (id, $COLUMNS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            source.sourceId.takeIf { it != 0L }, *values(source),
        )
    }

    /** The stored movies of [playlistId] among [sourceKeys] (the Xtream/M3U ids). */
    suspend fun findMoviesByIds(playlistId: Long, sourceKeys: List<String>): List<MovieEntity> =
        db.query("SELECT * FROM movies WHERE playlistId = ? AND sourceKey IN (${marks(sourceKeys.size)})", playlistId, *sourceKeys.toTypedArray()) { r ->
            MovieEntity(
                r.long("id"), r.long("playlistId"), r.string("sourceKey"), r.string("name"), r.text("categoryName"), r.text("posterUrl"),
                r.text("backdropUrl"), r.text("streamUrl"), r.text("containerExtension"), r.text("plot"), r.text("cast"), r.text("director"),
                r.text("genre"), r.longOrNull("releaseYear")?.toInt(), r.longOrNull("durationSec")?.toInt(), r.text("rating")?.toDoubleOrNull(),
                r.text("trailerUrl"), r.longOrNull("addedAt"), r.long("generation"),
            )
        }

    /**
     * Works like findMoviesByIds: playlistId binds first, then one placeholder per source key, in
     * list order.
     */
    suspend fun findSeriesByIds(playlistId: Long, sourceKeys: List<String>): List<SeriesEntity> =
        db.query("SELECT * FROM series WHERE playlistId = ? AND sourceKey IN (${marks(sourceKeys.size)})", playlistId, *sourceKeys.toTypedArray()) { r ->
            SeriesEntity(
                r.long("id"), r.long("playlistId"), r.string("sourceKey"), r.string("name"), r.text("categoryName"), r.text("posterUrl"),
                r.text("backdropUrl"), r.text("plot"), r.text("cast"), r.text("director"), r.text("genre"),
                r.longOrNull("releaseYear")?.toInt(), r.text("rating")?.toDoubleOrNull(), r.text("trailerUrl"), r.longOrNull("addedAt"),
                r.long("generation"),
            )
        }

    /** Writes the movies over their rows (by id); a zero id adds a new row. */
    suspend fun updateMovies(movies: List<MovieEntity>) = writeAll("movies", MOVIE_COLUMNS, movies.map { m ->
        arrayOf(m.id.takeIf { it != 0L }, m.playlistId, m.sourceKey, m.name, m.categoryName, m.posterUrl, m.backdropUrl, m.streamUrl ?: "",
            m.containerExtension, m.plot, m.cast, m.director, m.genre, m.releaseYear, m.durationSec, m.rating, m.trailerUrl, m.addedAt ?: 0L,
            m.generation)
    })

    /**
     * Same statement as updateMovies: INSERT OR REPLACE both adds and overwrites rows.
     */
    suspend fun insertMovies(movies: List<MovieEntity>) = updateMovies(movies)

    /**
     * A null addedAt is stored as 0. Each array must hold the 16 SERIES_COLUMNS values in order.
     */
    suspend fun updateSeries(series: List<SeriesEntity>) = writeAll("series", SERIES_COLUMNS, series.map { s ->
        arrayOf(s.id.takeIf { it != 0L }, s.playlistId, s.sourceKey, s.name, s.categoryName, s.posterUrl, s.backdropUrl, s.plot, s.cast,
            s.director, s.genre, s.releaseYear, s.rating, s.trailerUrl, s.addedAt ?: 0L, s.generation)
    })

    suspend fun insertSeries(series: List<SeriesEntity>) = updateSeries(series)

    private suspend fun writeAll(table: String, columns: String, rows: List<Array<Any?>>) {
        // The placeholder count comes from splitting the column list on ", ", so the lists must
        // use exactly that separator. The movie list gives 19 placeholders and the series list 16.
        val sql = "INSERT OR REPLACE INTO $table ($columns) VALUES (${marks(columns.split(", ").size)})"
        // All rows are written through one connection, lent with the write flag pair (false,
        // true).
        performSuspending(db, false, true) { conn -> for (row in rows) conn.write(sql, *row) }
    }

    /**
     * marks(3) gives "?, ?, ?".
     */
    private fun marks(count: Int) = List(count) { "?" }.joinToString(", ")

    /**
     * Must follow the order of COLUMNS, since update and upsert bind these values by position.
     */
    private fun values(s: EpgSource): Array<Any?> = arrayOf(
        s.name, s.url, s.enabled, s.priority, s.timeOffsetMinutes, s.fullScan, s.lastUpdatedAt, s.lastError,
        s.lastChannelCount, s.lastProgrammeCount, s.activeGeneration,
    )

    private companion object {
        const val COLUMNS = "name, url, enabled, priority, timeOffsetMinutes, fullScan, lastUpdatedAt, lastError, " +
            "lastChannelCount, lastProgrammeCount, activeGeneration"
        // cast is backquoted because CAST is an SQL keyword; the split in writeAll keeps it as one
        // token.
        const val MOVIE_COLUMNS = "id, playlistId, sourceKey, name, categoryName, posterUrl, backdropUrl, streamUrl, " +
            "containerExtension, plot, `cast`, director, genre, releaseYear, durationSec, rating, trailerUrl, addedAt, generation"
        const val SERIES_COLUMNS = "id, playlistId, sourceKey, name, categoryName, posterUrl, backdropUrl, plot, `cast`, director, " +
            "genre, releaseYear, rating, trailerUrl, addedAt, generation"
        // Turns COLUMNS into "name = ?, url = ?, …" for the UPDATE statement in update.
        val COLUMNS_SET = COLUMNS.split(", ").joinToString(", ") { "$it = ?" }
    }
}
