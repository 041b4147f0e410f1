package unnamed

/** The guide programmes as the overlay's schedule reads them from the graph. */
val AppComponent.programmes: EpgRepository2 get() = epgRepository

suspend fun EpgRepository2.getProgrammes(channelIds: List<String>, from: Long, to: Long): Map<String, List<Programme>> =
    programmesFor(channelIds, from, to)

/** The settings value of this read (kind 0: the user agent). */
suspend fun PlaylistInfoCoroutine.fetch(): Any? = run()

/** The playable URL of a provider's stream key, fetched again when [forceRefresh]. */
suspend fun ResultCallbacks.resolve(key: String, forceRefresh: Boolean): String = onStringResult(key, forceRefresh)
