package unnamed

import com.fenrevel.core.database.FenreVelDatabase

/** An episodes-table row under the name the season loader uses. */
typealias EpisodeRow = EpisodeEntity

/** Where a series' seasons come from: the stored episodes, else the series' playlist provider. */
class SeriesRepository(private val graph: AppComponent) {
    val database: FenreVelDatabase get() = graph.db
    val sources: PlaylistRepository get() = graph.playlists
    val clientFactory: SourceClients get() = SourceClients(graph.playlists.providerFactory)

    /** The guide address a provider is made with; listing seasons needs none. */
    val headerProvider: GuideUrl = GuideUrl(null)
}

class GuideUrl(private val url: String?) {
    fun value(): String? = url
}

/** Makes the provider client of a playlist. */
class SourceClients(private val factory: ProfileSourceFactory) {
    fun create(playlist: AccountRecord, epgUrl: String?): ResultCallbacks = factory.createSource(playlist, epgUrl)
}

/** The seasons of [seriesId] as the provider lists them; Stalker's season groups are given names. */
suspend fun ResultCallbacks.fetchSeasons(seriesId: String): List<Season> = onNamedResult(seriesId).mapNotNull { season ->
    when (season) {
        is Season -> season
        is SeasonGroup -> Season(
            season.number, "Season ${season.number}",
            season.episodes.map { EpisodeDetails(it.sourceKey, it.seriesKey, it.season, it.number, it.title, it.streamUrl, it.plot, it.durationSec, it.posterUrl) },
        )
        else -> null
    }
}

fun EpisodeDetails.toEntity(playlistId: Long): EpisodeEntity = EntityMapper.toEntity(this, playlistId)

/** The episodes DAO (epgDao() holds the VOD tables). */
fun FenreVelDatabase.episodeDao(): DatabaseSession = epgDao()

/** The stored episodes of series [seriesKey] of playlist [playlistId], by season and number. */
fun selectEpisodes(connection: SqlDatabase, playlistId: Long, seriesKey: String): List<EpisodeEntity> =
    connection.queryRows("SELECT * FROM episodes WHERE playlistId = ? AND seriesKey = ? ORDER BY season, number", playlistId, seriesKey) {
        EpisodeEntity(
            it.long("playlistId"), it.string("seriesKey"), it.string("sourceKey"), it.int("season"), it.int("number"),
            it.string("title"), it.string("streamUrl"), it.text("plot"), it.longOrNull("durationSec")?.toInt(), it.text("posterUrl"),
        )
    }
