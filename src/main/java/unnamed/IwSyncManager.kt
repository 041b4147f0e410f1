package unnamed

/** The LAN sync server's request side under the names the request coroutine uses. */
typealias IwSyncManager = SearchRepository

fun SearchRepository.isEnabled(): Boolean = enabled

suspend fun SearchRepository.hello(body: String): Pair<Int, String> = handleRequest(body)

suspend fun SearchRepository.handle(path: String, body: String): Pair<Int, String> = handleSync(path, body)
