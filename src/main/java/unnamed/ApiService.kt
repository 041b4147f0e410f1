/*
 * Builds the movies table's insert and update from one column list and values(), which yields
 * every column but id in that list's order. The insert puts the id in front, and the update puts
 * it last for its WHERE clause.
 */
package unnamed

/** The movies rows of the app database [db]: [d] adds rows (ActionDispatcher kind 8), [e] rewrites one (kind 7). */
class ApiService(@JvmField val db: ConnectionManagerHolder) {
    @JvmField
    val d = RowInserter<MovieEntity>("INSERT OR REPLACE INTO movies ($COLUMNS) VALUES (${COLUMNS.split(", ").joinToString(", ") { "?" }})") {
        arrayOf(it.id.takeIf { id -> id != 0L }, *values(it))
    }

    @JvmField
    val e = Updater()

    class Updater {
        /** Writes [movie] over the row of its id. */
        fun G(connection: SqlDatabase, movie: MovieEntity) {
            connection.write(
                "UPDATE movies SET ${COLUMNS.split(", ").drop(1).joinToString(", ") { "$it = ?" }} WHERE id = ?",
                *values(movie), movie.id,
            )
        }
    }

    private companion object {
        /**
         * cast is backquoted because it is an SQL keyword.
         */
        const val COLUMNS = "id, playlistId, sourceKey, name, categoryName, posterUrl, backdropUrl, streamUrl, " +
            "containerExtension, plot, `cast`, director, genre, releaseYear, durationSec, rating, trailerUrl, addedAt, generation"

        /**
         * A null streamUrl is stored as an empty string, and a null addedAt as 0.
         */
        fun values(m: MovieEntity): Array<Any?> = arrayOf(
            m.playlistId, m.sourceKey, m.name, m.categoryName, m.posterUrl, m.backdropUrl, m.streamUrl ?: "", m.containerExtension,
            m.plot, m.cast, m.director, m.genre, m.releaseYear, m.durationSec, m.rating, m.trailerUrl, m.addedAt ?: 0L, m.generation,
        )
    }
}
