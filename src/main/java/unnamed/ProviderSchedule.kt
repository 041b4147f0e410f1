package unnamed

// The provider's own schedule of a channel (StreamFetcher), when the stored guide has none.
typealias StreamInfo = Programme

/** The app's user agent setting, which the playlist sources send. */
val PlaylistRepository.playlistInfo: PlaylistInfoCoroutine get() = PlaylistInfoCoroutine(component, 0.toByte())

suspend fun PlaylistInfoCoroutine.load(): String? = run() as String?

/** The next [limit] programmes of [channel] as the source lists them. */
suspend fun ResultCallbacks.streams(channel: ChannelKey, limit: Int): List<Programme> = onIndexedResult(channel, limit)

/** A playlist's address under the account derivation's name. */
val AccountRecord.source: String get() = url

// The peer sync as the start-up tasks name it.
typealias SearchEngine = SearchRepository

/** Syncs with every known peer not synced within [minInterval] ms. */
suspend fun SearchRepository.sync(minInterval: Long) = runSyncLoop(minInterval)

suspend fun TokenProvider.loadAll(): List<AccountRecord> = getAll()
