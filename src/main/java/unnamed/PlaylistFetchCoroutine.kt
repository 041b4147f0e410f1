/*
 * Runs one of two suspending tasks, chosen by the constructor that built the object. Variant 0
 * writes a network response into a cache snapshot and builds a FetchResult either from that
 * snapshot or from the raw body. Variant 1 loads a playlist's channel groups and inserts their
 * channels. Variant 0 rewrites the two ValueHolder fields, which the caller passes in; variant 1
 * leaves them null.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase

class PlaylistFetchCoroutine {
    private val variant: Byte
    private val owner: Any
    private val argument: Any
    private var snapshotRef: ValueHolder? = null
    private var responseRef: ValueHolder? = null

    constructor(snapshotRef: ValueHolder, fetcher: HttpFetcher, responseRef: ValueHolder, options: FetchOptions) {
        variant = 0
        this.snapshotRef = snapshotRef
        owner = fetcher
        this.responseRef = responseRef
        argument = options
    }

    constructor(sync: PlaylistSync, request: SyncRequest) {
        variant = 1
        owner = sync
        argument = request
    }

    suspend fun run(input: Any?): Any? = when (variant.toInt()) {
        0 -> fetchFromNetwork(input as HttpResponse)
        else -> syncPlaylist()
    }

    private suspend fun fetchFromNetwork(response: HttpResponse): FetchResult? {
        val fetcher = owner as HttpFetcher
        val snapshotHolder = snapshotRef as ValueHolder
        val responseHolder = responseRef as ValueHolder
        // The snapshot holder takes whatever writeToCache returns, given the old snapshot, the
        // previously held response and the new one.
        snapshotHolder.value = fetcher.writeToCache(
            snapshotHolder.value as CacheSnapshot?,
            responseHolder.value as HttpResponse?,
            response,
        )
        HttpFetcher.release(response)
        val snapshot = snapshotHolder.value
        // With a snapshot, the held response is replaced by the cached one, and its content type
        // feeds the MIME type.
        if (snapshot != null) {
            responseHolder.value = fetcher.readResponse(snapshot as CacheSnapshot)
            val source = fetcher.toSource(snapshotHolder.value as CacheSnapshot)
            val contentType = (responseHolder.value as HttpResponse?)?.headers?.contentType()
            return FetchResult(source, HttpFetcher.mimeType(fetcher.url, contentType), LoadOrigin.NETWORK)
        }
        // Without a snapshot the body is read in full; a missing body throws
        // IllegalStateException, and an empty buffer gives null.
        val body = response.body ?: error("body == null")
        val buffer = IoUtils.readBody(body)
        if (buffer.size > 0L) {
            val source = BufferSource(buffer, fetcher.fileSystem(), null)
            return FetchResult(source, HttpFetcher.mimeType(fetcher.url, response.headers.contentType()), LoadOrigin.NETWORK)
        }
        return null
    }

    private suspend fun syncPlaylist(): Any? {
        val sync = owner as PlaylistSync
        val request = argument as SyncRequest
        val playlistId = request.playlistId
        // An unknown playlist id gives null.
        val playlist = sync.store.findById(playlistId) ?: return null
        // M3U playlists go through loadM3u rather than a client.
        if (playlist.type == "M3U") {
            return sync.loadM3u(request)
        }
        // An exception from loading credentials, creating the client or fetching groups gives
        // null, as does a null group list.
        val groups = runCatching {
            val clientFactory = sync.clientFactory
            val credential = sync.credentials.load()
            clientFactory.create(playlist, credential).fetchGroups(request.section)
        }.getOrNull() ?: return null
        // Nothing is stored unless at least one group has channels.
        if (groups.none { it.channels.isNotEmpty() }) return null
        val channelDao = (sync.database as FenreVelDatabase).channelDao()
        // The channels of all groups go into one list tagged with the playlist id, so a single
        // insertAll writes them.
        val channels = groups.flatMap { group ->
            group.channels.map { CoroutineBridge.toChannelEntity(it, playlistId) }
        }
        channelDao.insertAll(channels)
        return groups
    }
}
