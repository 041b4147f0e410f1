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
) {
    // The same values under the names the providers, the sync and the screens read.
    @JvmField val streamId: String = sourceKey
    // The playlist id under the name of the "sourceId:streamId" keys.
    @JvmField val sourceId: Long = playlistId
    @JvmField val remoteId: String = sourceKey
    @JvmField val ref: String = sourceKey
    @JvmField val slug: String = sourceKey
    @JvmField val url: String? = streamUrl
    @JvmField val thumbnail: String? = backdropUrl
    @JvmField val durationMins: String? = durationSec?.let { "${it / 60} min" }
    // The stored stream address, under the name the home-screen links read.
    @JvmField val streamKey: String? = streamUrl
    @JvmField val title: String = name
    @JvmField val description: String? = plot
    @JvmField val year: Int? = releaseYear
    @JvmField val durationSecs: Int? = durationSec
    @JvmField val runtime: Int? = durationSec
    @JvmField val youtubeTrailer: String? = trailerUrl
    @JvmField val poster: String? = posterUrl
    /** The wide image, shown where no poster exists. */
    @JvmField val fallbackPoster: String? = backdropUrl
    @JvmField val category: String? = categoryName

    // As the Xtream list import builds it.
    constructor(
        playlistId: Long,
        streamId: String,
        name: String,
        categoryName: String?,
        icon: String?,
        url: String,
        containerExtension: String?,
        rating: Double?,
        added: Long?,
    ) : this(
        playlistId = playlistId, sourceKey = streamId, name = name, categoryName = categoryName, posterUrl = icon,
        streamUrl = url, containerExtension = containerExtension, rating = rating, addedAt = added,
    )

    // As the M3U import builds it: name is the #EXTINF title, displayTitle the name shown.
    constructor(
        playlistId: Long,
        movie_id: String,
        name: String,
        category: String?,
        displayTitle: String,
        urlString: String,
        container_extension: String?,
        created_at: Long,
    ) : this(
        playlistId = playlistId, sourceKey = movie_id, name = displayTitle.ifBlank { name }, categoryName = category,
        streamUrl = urlString, containerExtension = container_extension, addedAt = created_at,
    )

    // Details from the provider's info call.
    fun copy(
        posterUrl: String? = this.posterUrl,
        plot: String? = this.plot,
        cast: String? = this.cast,
        director: String? = this.director,
        genre: String? = this.genre,
        year: Int? = this.releaseYear,
        durationSecs: Int? = this.durationSec,
        youtubeTrailer: String? = this.trailerUrl,
    ): MovieEntity = copy(
        posterUrl = posterUrl, plot = plot, cast = cast, director = director, genre = genre, releaseYear = year,
        durationSec = durationSecs, trailerUrl = youtubeTrailer, generation = generation,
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
        runtime: Int? = this.durationSec,
        rating: Double? = this.rating,
        trailerUrl: String? = this.trailerUrl,
        addedAt: Long? = this.addedAt,
    ): MovieEntity = copy(
        id = id, name = title, posterUrl = posterUrl, backdropUrl = backdropUrl, plot = description, genre = genre,
        releaseYear = year, durationSec = runtime, rating = rating, trailerUrl = trailerUrl, addedAt = addedAt,
        generation = generation,
    )
}

typealias RemoteMovie = MovieEntity

typealias LocalMovie = MovieEntity

object DatabaseQueries {
    // A synced movie stamped with the generation of this sync.
    @JvmStatic
    fun toLocalMovie(movie: MovieEntity, generation: Long): MovieEntity = movie.copy(generation = generation)
}

/** The movie as VodTaskCoroutine plays it. */
typealias Movie = MovieEntity

val MovieEntity.source: String get() = sourceKey

val MovieEntity.extension: String? get() = containerExtension

