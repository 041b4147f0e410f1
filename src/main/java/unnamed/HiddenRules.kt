package unnamed

import android.content.Context
import com.fenrevel.core.database.FenreVelDatabase

// What the active profile hides, as the downloads and recordings screens ask it.

/**
 * Whether the active profile hides the category of a download's series ([seriesKey]) or movie
 * ([streamId]). When the id finds no row, a movie of the name [title] stands in.
 */
suspend fun DownloadManager.isHidden(streamId: String?, seriesKey: String?, title: String?): Boolean {
    val graph = ViewUtils.getApp(fileStorage.context).graph
    var categories = if (seriesKey != null) {
        graph.db.query("SELECT categoryName FROM series WHERE sourceKey = ?", seriesKey) { it.text("categoryName") }
    } else {
        graph.db.query("SELECT categoryName FROM movies WHERE sourceKey = ?", streamId) { it.text("categoryName") }
    }
    if (categories.isEmpty() && title != null) {
        categories = graph.db.query("SELECT categoryName FROM movies WHERE name = ?", title) { it.text("categoryName") }
    }
    return categories.any { graph.catalog.isCategoryHidden(it) }
}

/**
 * Whether the active profile hides the channel of recording [id], or that channel's group. When no
 * recording has the id, one titled [title] stands in.
 */
suspend fun AppComponents.isHidden(id: Long, title: String): Boolean {
    val profileId = ViewUtils.getApp(context as Context).graph.profiles.currentProfileId()
    return (database as FenreVelDatabase).query(
        "SELECT 1 AS found FROM recordings r JOIN channels c ON c.playlistId = r.playlistId AND c.sourceKey = r.channelKey " +
            "LEFT JOIN channel_flags cf ON cf.profileId = ? AND cf.playlistId = c.playlistId AND cf.sourceKey = c.sourceKey " +
            "LEFT JOIN group_flags gf ON gf.profileId = ? AND gf.playlistId = c.playlistId AND gf.groupName = c.groupName " +
            "WHERE (r.id = ? OR (r.title = ? AND NOT EXISTS (SELECT 1 FROM recordings WHERE id = ?))) " +
            "AND (cf.hidden = 1 OR gf.hidden = 1) LIMIT 1",
        profileId, profileId, id, title, id,
    ) { it.long("found") }.isNotEmpty()
}
