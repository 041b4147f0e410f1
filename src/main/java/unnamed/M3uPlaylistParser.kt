/*
 * Reads an M3U playlist stream and turns its entries into channels, movies, series and episodes,
 * passing them to separate sinks in batches. onCombinedResult opens the stream through
 * streamOpener and pulls entries one at a time from M3uParser. It sorts each entry by kind,
 * flushes each list once it reaches its batch size, and flushes what is left after the stream
 * closes. Every id is built from a text key passed to uniqueId together with one
 * seenIdsByStableKey map shared by all kinds. onFallbackResult only checks the playlist header,
 * and createChannel maps a live entry plus the header's attributes to a ChannelInfo with catchup
 * settings.
 */
package unnamed

import java.io.BufferedReader
import java.io.InputStreamReader

class M3uPlaylistParser(
    private val playlistId: Long,
    private val streamOpener: DbTask,
    private val playlistType: PlaylistOptions
) : ResultCallbacks {
    companion object {
        /**
         * Matches names like "Show.Name S01E02": group 1 lazily takes the title, then optional
         * separators, S with 1–3 digits, an optional separator, and E with 1–4 digits, anchored at
         * the start.
         */
        val seriesPattern = RegexPattern("^(.*?)[\\s._-]*S(\\d{1,3})\\s*[._-]?\\s*E(\\d{1,4})", 0)
        /**
         * Matches names like "Show Name 1x02": the title, at least one separator, a 1–2 digit
         * season, "x", and a 1–3 digit episode ending at a word boundary.
         */
        val altSeriesPattern = RegexPattern("^(.*?)[\\s._-]+(\\d{1,2})x(\\d{1,3})\\b", 0)
    }

    /**
     * The counts are added to at each flush, so the totals returned cover batches already emitted
     * as well as the final remainders.
     */
    override suspend fun onCombinedResult(channelSink: ResultTransform, movieSink: LoadSink, seriesSink: LoadSink,
                                          episodeSink: LoadScope):
            LoadResult {
        val startedAt = System.currentTimeMillis()
        val channels = ArrayList<ChannelInfo>(1_000)
        val movies = ArrayList<RemoteMovie>(256)
        val episodes = ArrayList<EpisodeDetails>(256)
        val series = LinkedHashMap<String, MediaItem>()
        val seenIdsByStableKey = HashMap<String, String>()
        var channelCount = 0
        var movieCount = 0
        var episodeCount = 0
        val warnings = ArrayList<String>()
        // Declared without a value and assigned once inside the use block, which Kotlin accepts
        // because the block always runs before the return.
        val headerTags: List<String>

        streamOpener.open().use { input ->
            val reader = InputStreamReader(prepareInputStream(input), Charsets.UTF_8)
            // Only a PlaylistParseException thrown while building the parser is rewrapped as
            // ParseError; exceptions from nextEntry are not caught here.
            val parser = try {
                M3uParser(
                    ParserConfig(),
                    BufferedReader(reader, 65_536)
                )
            } catch (error: PlaylistParseException) {
                throw ParseError(error.message ?: "Invalid playlist", null)
            }
            headerTags = parser.header.tags()

            while (true) {
                val parsed = parser.nextEntry() ?: break
                val info = parsed.name
                val resolvedUrl = parsed.url
                val resolvedGroup = parsed.group

                when (parsed.kind) {
                    M3uEntryKind.LIVE -> {
                        // Skipped live entries never reach uniqueId, so they take no key in
                        // seenIdsByStableKey.
                        if (playlistType == PlaylistOptions.VOD_ONLY) {
                            continue
                        }
                        // The channel key is name and group with an empty group for null, e.g.
                        // "News|" when the entry has no group.
                        channels +=
                            createChannel(parsed, uniqueId("$info|${resolvedGroup.orEmpty()}",
                                seenIdsByStableKey), parser.header, startedAt)
                        // Full batches are handed to the sink while parsing continues.
                        if (channels.size >= 1_000) {
                            // toList hands the sink a copy, so the clear that follows does not
                            // empty what was emitted.
                            channelSink.emit(channels.toList())
                            channelCount += channels.size
                            channels.clear()
                        }
                    }

                    M3uEntryKind.MOVIE -> {
                        movies +=
                            RemoteMovie(
                                playlistId = playlistId,
                                movie_id = uniqueId("movie|$info|${resolvedGroup.orEmpty()}",
                                    seenIdsByStableKey),
                                name = info,
                                category = resolvedGroup,
                                displayTitle = parsed.displayTitle(),
                                urlString = resolvedUrl,
                                container_extension = resolvedUrl.substringBefore('?').substringAfterLast('/')
                                    .substringAfterLast('.', "")
                                    .ifEmpty { null },
                                created_at = startedAt
                            )
                        if (movies.size >= 256) {
                            movieSink.emit(movies.toList())
                            movieCount += movies.size
                            movies.clear()
                        }
                    }

                    M3uEntryKind.SERIES -> {
                        val title = parseEpisodeTitle(info)
                        // The same key serves as the series id and as the episode's link to its
                        // series, so the title and group together decide which episodes share a
                        // series.
                        val seriesKey = "series|${title.series}|${resolvedGroup.orEmpty()}"
                        // Only the first entry for a key creates the MediaItem, so its category
                        // and displayTitle are kept and later episodes do not change them.
                        series.getOrPut(seriesKey) {
                            MediaItem(
                                playlistId = playlistId,
                                series_id = seriesKey,
                                name = title.series,
                                category = resolvedGroup,
                                displayTitle = parsed.displayTitle(),
                                created_at = startedAt
                            )
                        }
                        episodes +=
                            EpisodeDetails(
                                uniqueId("ep|$seriesKey|${title.season}|${title.episode}|$info",
                                    seenIdsByStableKey),
                                seriesKey,
                                title.season,
                                title.episode,
                                parsed.name,
                                resolvedUrl,
                                parsed.displayTitle()
                            )
                        if (episodes.size >= 256) {
                            episodeSink.emit(episodes.toList())
                            episodeCount += episodes.size
                            episodes.clear()
                        }
                    }
                }
            }
            // Only the last 20 parser issues are kept, each as "Line N: message".
            parser.issues.takeLast(20).forEach { issue ->
                warnings +=
                    "Line ${issue.lineNumber}: ${issue.message}"
            }
        }

        // Partial batches are flushed after the stream is closed; series are never batched and go
        // to their sink once, here.
        if (channels.isNotEmpty()) {
            channelSink.emit(channels.toList())
            channelCount += channels.size
        }
        if (movies.isNotEmpty()) {
            movieSink.emit(movies.toList())
            movieCount += movies.size
        }
        if (series.isNotEmpty()) {
            seriesSink.emit(series.values.toList())
        }
        if (episodes.isNotEmpty()) {
            episodeSink.emit(episodes.toList())
            episodeCount += episodes.size
        }
        return LoadResult(
            channelParsed = channelCount,
            movieParsed = movieCount,
            seriesParsed = series.size,
            episodeParsed = episodeCount,
            headers = headerTags,
            warnings = warnings
        )
    }

    // Checks that the stream starts with the #EXTM3U header.
    override suspend fun onFallbackResult() {
        streamOpener.open().use { input ->
            val buffer = ByteArray(512)
            // A single read may return fewer than 512 bytes; -1 or 0 leaves start empty, which
            // then fails the header check.
            val read = prepareInputStream(input).read(buffer)
            val start = if (read > 0) {
                // A leading byte-order mark and whitespace are removed before the case-insensitive
                // compare.
                String(buffer, 0, read, Charsets.UTF_8).trimStart('\uFEFF', ' ', '\n', '\r', '\t')
            } else {
                ""
            }
            if (!start.startsWith("#EXTM3U", true)) throw ParseError("This is not an M3U playlist", null)
        }
    }

    fun createChannel(parsed: ParsedEntry, stableUuid: String, header: PlaylistContext,
                      createdAt: Long):
            ChannelInfo {
        val title = parsed.name
        val attrs = parsed.attributes
        // tvg-chno is used first and channel-number only when tvg-chno is absent; a value that is
        // not an integer after trimming gives null.
        val chNo = (attrs["tvg-chno"] ?: attrs["channel-number"])?.trim()?.toIntOrNull()
        val category = parsed.group
        val name = parsed.displayTitle()
        // A blank attribute is treated the same as a missing one.
        val tvgId = parsed.attributes["tvg-id"]?.ifBlank { null }
        val tvgName = parsed.attributes["tvg-name"]?.ifBlank { null }

        // Each lookup goes through tagValue with both the entry's and the header's attributes and
        // one or more candidate keys.
        val catchupRaw =
            tagValue(attrs, header.attributes, "catchup", "catchup-type")?.lowercase()
        val daysRaw =
            tagValue(
                attrs, header.attributes,
                "catchup-days", "timeshift", "tvg-rec"
            )?.toIntOrNull()
        val source = tagValue(attrs, header.attributes, "catchup-source")

        // Any catchup value not listed gives no mode and so no archive info.
        val mode =
            when (catchupRaw) {
                "fs", "flussonic", "flussonic-hls", "flussonic-ts" -> CatchupType.FLUSSONIC
                "shift", "timeshift" -> CatchupType.SHIFT
                "xc" -> CatchupType.XTREAM
                "append" -> CatchupType.APPEND
                "default" -> CatchupType.DEFAULT
                // With no catchup tag, a catchup-source alone is enough to select DEFAULT.
                null -> if (source != null) CatchupType.DEFAULT else null
                else -> null
            }

        // DEFAULT and APPEND need a source to be kept, while the other modes are kept without one.
        // E.g. catchup="append" with no catchup-source yields null, but catchup="shift" alone
        // yields SHIFT with days taken from the tags or 1 when missing or not numeric.
        val catchup =
            mode?.takeIf { (it != CatchupType.DEFAULT && it != CatchupType.APPEND) || source !=
                    null }
                ?.let {
                    ArchiveInfo(
                        kind = it,
                        days = daysRaw ?: 1, source = source)
                }

        return ChannelInfo(
            playlistId = playlistId,
            channel_id = stableUuid,
            name = title,
            channelNumber = chNo,
            category = category,
            displayTitle = name,
            urlString = parsed.url,
            tvgId = tvgId,
            tvgName = tvgName,
            schedule = catchup,
            logoUrl = parsed.logo,
            userAgent = parsed.userAgent,
            indexInPlaylist = parsed.position,
            created_at = createdAt
        )
    }
}
