package unnamed

import kotlinx.coroutines.CoroutineScope

/** One publish of the home screen (Watch Next and the channel rows); the summary log's result. */
class PublishTask(private val publisher: HomeScreenPublisher) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int = ChannelSyncCoroutine(publisher).syncHomeScreen()
}

/** IO work of the home-screen publisher; kind 4 (rebuild) publishes every row again. */
class IoTask(private val publisher: HomeScreenPublisher, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        4 -> PublishTask(publisher).invoke(scope)
        else -> throw IllegalArgumentException("IoTask kind $kind")
    }
}
