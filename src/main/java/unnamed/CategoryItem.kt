package unnamed

/** One entry of the category list; [playlist] is set for a playlist's own category. */
data class CategoryItem(val category: ChannelCategory, val playlist: Playlist?) {
    /** [source] is the playlist's channel order, "DEFAULT" to follow the app setting. */
    data class Playlist(val id: Long, val source: String)
}
