package unnamed

/**
 * The playable address of the library movie [sourceKey] stored with container [extension]: its
 * stored stream address, resolved against its playlist's server (the first playlist holding it).
 */
suspend fun StreamProvider.resolveStreamUrl(sourceKey: String, extension: String): String {
    val (playlistId, streamPath) = database.query(
        "SELECT playlistId, streamUrl FROM movies WHERE sourceKey = ? AND (containerExtension IS NULL OR containerExtension = ?) " +
            "ORDER BY playlistId LIMIT 1",
        sourceKey, extension,
    ) { it.long("playlistId") to it.string("streamUrl") }.firstOrNull()
        ?: throw IllegalStateException("No movie $sourceKey in the library")
    return streamUrl(playlistId, streamPath)
}
