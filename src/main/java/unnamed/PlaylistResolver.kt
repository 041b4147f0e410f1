/*
 * Builds the URL for replaying a past programme on a channel with catch-up. It looks up the
 * channel's playlist and converts the programme bounds from milliseconds to seconds, capping the
 * end at the present. It then picks a route by catch-up type: an Xtream archive from stored
 * credentials or from parts parsed out of the stream URL, a Stalker provider's own catch-up URL,
 * or a generic archive URL from the catch-up source. The result also carries the playlist's guide
 * address, the channel's user agent and the programme.
 */
package unnamed

/**
 * Resolves the playable URL for a past programme from the catch-up settings,
 * including Xtream and Stalker catch-up.
 *
 * start/end are UTC epoch seconds.
 */
suspend fun PlaylistResolver.resolve(
    channel: ChannelInfo,
    programme: Programme,
): ResolvedUrl {
    // Both a missing catch-up setting and a missing playlist abort with a PlaylistException
    // instead of returning a partial result.
    val catchup = channel.catchup
        ?: throw PlaylistException("This channel has no catch-up")

    val playlist = channel.playlistId.let { repository.playlist(it) }
        ?: throw PlaylistException("Playlist not found")

    // A blank guide address becomes null in the returned value.
    val epgUrl = playlist.discoveredEpgUrl

    // Duration uses the full scheduled length, not the capped end: a 20:00–21:00 programme asked
    // for at 20:30 still reports 3600 seconds.
    val durationSeconds = (programme.endMs - programme.startMs) / 1000
    val nowUtc = System.currentTimeMillis() / 1000
    val start = programme.startMs / 1000
    // For a programme still on air, end becomes the present time in seconds.
    val end = (programme.endMs / 1000).coerceAtMost(nowUtc)

    // 4: Xtream-style archive, 5: Stalker archive, others: generic archive URL
    val url = when (catchup.type.ordinal) {
        4 -> {
            val credentials = repository.credentials(playlist.id) as? XtreamCredentials
            var baseUrl = parseServerUrl(playlist.url).baseUrl
            // With stored Xtream credentials, the stream id comes from the channel; otherwise all
            // three values are parsed from the channel URL.
            val (username, password, streamId) = if (credentials != null) {
                Triple(credentials.username, credentials.password, channel.streamId)
            } else {
                // .../[live/]username/password/streamId.ext
                var segments = channel.url
                    .substringAfter("://")
                    .substringAfter('/')
                    .substringBefore('?')
                    .split('/')
                    .filter { it.isNotEmpty() }
                // Example: the path live/user/pass/123.ts?x=1 becomes [user, pass, 123.ts], giving
                // user, pass and 123; taking the last three segments ignores any extra leading
                // path.
                if (segments.firstOrNull() == "live") {
                    segments = segments.drop(1)
                }
                val parts = if (segments.size < 3) {
                    null
                } else {
                    Triple(
                        segments[segments.size - 3],
                        segments[segments.size - 2],
                        segments.last().substringBefore('.'),
                    )
                }
                parts ?: throw PlaylistException("Cannot derive archive details from the stream URL")
            }
            if (credentials == null) {
                // Base URL is everything before "/live/" plus a slash; without "/live/" it is
                // everything before "/username/password/" plus a slash.
                baseUrl = if ("/live/" in channel.url) channel.url.substringBefore("/live/") + "/"
                else channel.url.substringBefore("/$username/$password/") + "/"
            }
            buildArchiveUrl(
                ArchiveInfo(
                    CatchupType.XTREAM,
                    channel.url,
                    null,
                    start,
                    end.coerceAtLeast(start + 60),
                    nowUtc,
                    durationSeconds,
                    XtreamArchive(baseUrl, username, password, streamId, playlist.outputFormat),
                )
            )
        }

        5 -> {
            val provider = providerFactory.create(
                playlist,
                null
            ) as? StalkerProvider ?: throw PlaylistException("Not a Stalker playlist")
            // The Stalker route passes only the start time and stream id; end and duration are not
            // used here.
            provider.catchupUrl(start, channel.streamId)
        }

        else -> buildArchiveUrl(
            ArchiveInfo(
                catchup.type,
                channel.url,
                catchup.source,
                start,
                end.coerceAtLeast(start + 60),
                nowUtc,
                durationSeconds,
                null,
            )
        )
    }

    return ResolvedUrl(
        url = url,
        isTimeshift = false,
        epgUrl = epgUrl.takeUnless { it.isNullOrBlank() },
        userAgent = channel.userAgent,
        programme = programme,
    )
}
