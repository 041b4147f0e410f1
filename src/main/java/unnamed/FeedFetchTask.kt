package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/** Brings the ad feed up to date, then applies [callback] to its counts, under the feed's lock. */
@Suppress("UNUSED_PARAMETER")
fun FeedFetchTask(loader: FeedLoader, callback: FeedCallback, kind: Int): suspend CoroutineScope.() -> Unit = {
    loader.mutex.withLock {
        loader.ensureCurrent()
        loader.adCounts = callback.apply(loader.adCounts ?: AdCounts(), System.currentTimeMillis())
    }
}
