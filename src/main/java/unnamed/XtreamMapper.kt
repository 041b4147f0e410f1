/*
 * Builds database entities from single JSON items of the Xtream lists. Callers pass a map from
 * category id to category name and, for channels, a list position and a sync time. Each entity
 * takes its playlist id, base URL and credentials from the provider. The playback URL puts the
 * username and password in its path.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

// Turns the items of the Xtream list calls into channels, movies and series. Items without an id
// or a name give null. The provider's defaultTime is the playlist id and sessionId the live stream
// format (the order ProfileSourceFactory passes them).
object XtreamMapper {
    /**
     * Builds the URL as baseUrl + "live/user/pass/id.format" with no slash added, so baseUrl must
     * end in one. Example: stream_id 42 with sessionId "ts" ends in "/live/user/pass/42.ts".
     */
    fun channel(provider: XtreamProvider, item: JsonObject, categories: Map<String, String>, position: Int, syncedAt: Long): ChannelKey? {
        val streamId = item.stringOrNull("stream_id") ?: return null
        val name = item.stringOrNull("name") ?: return null
        val credentials = provider.credentials
        val archive = JsonHelper.optBoolean(item, "tv_archive")
        // A missing duration counts as 0, so catchup is set only when tv_archive is true and the
        // duration is at least one day.
        val archiveDays = JsonHelper.optInt(item, "tv_archive_duration") ?: 0
        return ChannelKey(
            playlistId = provider.defaultTime,
            sourceKey = streamId,
            name = name,
            streamUrl = "${provider.baseUrl}live/${credentials.username}/${credentials.password}/$streamId.${provider.sessionId}",
            number = JsonHelper.optInt(item, "num"),
            groupTitle = item.stringOrNull("category_id")?.let(categories::get),
            logoUrl = item.stringOrNull("stream_icon"),
            epgId = item.stringOrNull("epg_channel_id"),
            catchup = if (archive && archiveDays > 0) CatchupSettings(CatchupType.XTREAM, archiveDays, null) else null,
            position = position,
            timestamp = syncedAt,
        )
    }

    /**
     * Example: stream_id 7 with no extension ends in "/movie/user/pass/7.mp4". An added value of 5
     * becomes 5000, and a category id missing from the map leaves categoryName null.
     */
    fun movie(provider: XtreamProvider, item: JsonObject, categories: Map<String, String>): MovieEntity? {
        val streamId = item.stringOrNull("stream_id") ?: return null
        val name = item.stringOrNull("name") ?: return null
        val credentials = provider.credentials
        // The extension is part of the playback URL, so a missing one falls back to "mp4".
        val extension = item.stringOrNull("container_extension") ?: "mp4"
        return MovieEntity(
            playlistId = provider.defaultTime,
            sourceKey = streamId,
            name = name,
            categoryName = item.stringOrNull("category_id")?.let(categories::get),
            posterUrl = item.stringOrNull("stream_icon"),
            streamUrl = "${provider.baseUrl}movie/${credentials.username}/${credentials.password}/$streamId.$extension",
            containerExtension = extension,
            rating = item.doubleOrNull("rating"),
            addedAt = item.longOrNull("added")?.let { it * 1000L },
        )
    }

    /**
     * Series URLs are not built here; only metadata is mapped. last_modified is scaled by 1000 the
     * same way movie's added is.
     */
    fun series(provider: XtreamProvider, item: JsonObject, categories: Map<String, String>): SeriesEntity? {
        val seriesId = item.stringOrNull("series_id") ?: return null
        val name = item.stringOrNull("name") ?: return null
        // The camel-case key wins, and release_date is read only when it is absent. A release date
        // of "2019-05-03" gives year 2019, while text whose first four characters are not digits
        // gives null.
        val releaseDate = item.stringOrNull("releaseDate") ?: item.stringOrNull("release_date")
        return SeriesEntity(
            playlistId = provider.defaultTime,
            sourceKey = seriesId,
            name = name,
            categoryName = item.stringOrNull("category_id")?.let(categories::get),
            posterUrl = item.stringOrNull("cover"),
            backdropUrl = (item["backdrop_path"] as? JsonArray)?.firstOrNull()?.toString()?.trim('"'),
            plot = item.stringOrNull("plot"),
            cast = item.stringOrNull("cast"),
            director = item.stringOrNull("director"),
            genre = item.stringOrNull("genre"),
            releaseYear = releaseDate?.take(4)?.toIntOrNull(),
            rating = item.doubleOrNull("rating"),
            addedAt = item.longOrNull("last_modified")?.let { it * 1000L },
        )
    }
}
