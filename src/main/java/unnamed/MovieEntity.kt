package unnamed

/** One row of the movies table. addedAt is epoch milliseconds, durationSec seconds. */
data class MovieEntity(
    @JvmField val id: Long = 0L,
    @JvmField val playlistId: Long,
    @JvmField val sourceKey: String,
    @JvmField val name: String,
    @JvmField val categoryName: String? = null,
    @JvmField val posterUrl: String? = null,
    @JvmField val backdropUrl: String? = null,
    @JvmField val streamUrl: String? = null,
    @JvmField val containerExtension: String? = null,
    @JvmField val plot: String? = null,
    @JvmField val cast: String? = null,
    @JvmField val director: String? = null,
    @JvmField val genre: String? = null,
    @JvmField val releaseYear: Int? = null,
    @JvmField val durationSec: Int? = null,
    @JvmField val rating: Double? = null,
    @JvmField val trailerUrl: String? = null,
    @JvmField val addedAt: Long? = null,
    @JvmField val generation: Long = 0L,
)
