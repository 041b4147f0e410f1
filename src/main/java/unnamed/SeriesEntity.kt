/*
 * A Kotlin data class whose primary constructor holds the stored columns. Two secondary
 * constructors map import data onto it; the M3U one uses displayTitle when name is blank. A named
 * copy takes title, description and year and maps them back to name, plot and releaseYear, keeping
 * generation. The alias fields in the body are computed once from the constructor values.
 */
package unnamed

/** One row of the series table. addedAt is epoch milliseconds. */
data class SeriesEntity(
    @JvmField val id: Long = 0L,
    @JvmField val playlistId: Long,
    @JvmField val sourceKey: String,
    @JvmField val name: String,
    @JvmField val categoryName: String? = null,
    @JvmField val posterUrl: String? = null,
    @JvmField val backdropUrl: String? = null,
    @JvmField val plot: String? = null,
    @JvmField val cast: String? = null,
    @JvmField val director: String? = null,
    @JvmField val genre: String? = null,
    @JvmField val releaseYear: Int? = null,
    @JvmField val rating: Double? = null,
    @JvmField val trailerUrl: String? = null,
    @JvmField val addedAt: Long? = null,
    @JvmField val generation: Long = 0L,
) {
    // The same values under the names the sync and the screens read.
    @JvmField val remoteId: String = sourceKey
    /**
     * The alias fields are declared in the body, not the primary constructor, so equals, hashCode,
     * toString and componentN ignore them, and every copy recomputes them from the copied values.
     */
    @JvmField val ref: String = sourceKey
    @JvmField val title: String = name
    @JvmField val description: String? = plot
    @JvmField val year: Int? = releaseYear
    /**
     * year and releaseDate both hold releaseYear, for example 2019 for each.
     */
    @JvmField val releaseDate: Int? = releaseYear
    @JvmField val poster: String? = posterUrl
    @JvmField val thumbnail: String? = backdropUrl
    /**
     * Epoch milliseconds, as addedAt.
     */
    @JvmField val lastUpdated: Long? = addedAt

    // As the Xtream list import builds it.
    constructor(
        playlistId: Long,
        seriesId: String,
        name: String,
        categoryName: String?,
        cover: String?,
        backdrop: String?,
        plot: String?,
        cast: String?,
        director: String?,
        genre: String?,
        year: Int?,
        rating: Double?,
        lastModified: Long?,
    ) : this(
        playlistId = playlistId, sourceKey = seriesId, name = name, categoryName = categoryName, posterUrl = cover,
        backdropUrl = backdrop, plot = plot, cast = cast, director = director, genre = genre, releaseYear = year,
        rating = rating, addedAt = lastModified,
    )

    // As the M3U import builds it from the first episode of a series.
    constructor(
        playlistId: Long,
        series_id: String,
        name: String,
        category: String?,
        displayTitle: String,
        created_at: Long,
    ) : this(
        playlistId = playlistId, sourceKey = series_id, name = name.ifBlank { displayTitle }, categoryName = category,
        addedAt = created_at,
    )

    // The merge of a synced row with the stored one.
    fun copy(
        id: Long = this.id,
        title: String = this.name,
        posterUrl: String? = this.posterUrl,
        backdropUrl: String? = this.backdropUrl,
        description: String? = this.plot,
        genre: String? = this.genre,
        year: Int? = this.releaseYear,
        rating: Double? = this.rating,
        trailerUrl: String? = this.trailerUrl,
        addedAt: Long? = this.addedAt,
    ): SeriesEntity = copy(
        id = id, name = title, posterUrl = posterUrl, backdropUrl = backdropUrl, plot = description, genre = genre,
        releaseYear = year, rating = rating, trailerUrl = trailerUrl, addedAt = addedAt, generation = generation,
    )
}

/**
 * A plain alias, so code using MediaItem or LocalSeries passes the same SeriesEntity objects with
 * no conversion.
 */
typealias MediaItem = SeriesEntity

typealias LocalSeries = SeriesEntity
