/*
 * Runs a feed refresh as a suspend function of a FeedLoader. It builds a FeedCallback whose mode
 * depends on the variant given at construction, then runs a FeedFetchTask with that callback on
 * the IO dispatcher. The secondary constructor ignores its continuation argument and delegates to
 * the primary one.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class FeedRefreshCoroutine : suspend (FeedLoader) -> Unit {
    private val variant: Byte
    private val host: FeedHost
    private val state: FeedState

    constructor(host: FeedHost, state: FeedState, variant: Byte) {
        this.variant = variant
        this.host = host
        this.state = state
    }

    /** The form the ad screens build: [variant] 0 for an opened ad panel, 1 for a shown ad. */
    constructor(host: FeedHost, state: FeedState, completion: Continuation<*>?, variant: Byte) : this(host, state, variant)

    override suspend fun invoke(loader: FeedLoader) {
        // Variant 0 maps to callback mode 1, and every other variant maps to mode 0.
        when (variant.toInt()) {
            0 -> {
                val callback = FeedCallback(host, state, 1)
                if (!"https://feed.example/storage/v1/object/public/feed/v1/feed.json".isBlank()) {
                    withContext(Dispatchers.IO, FeedFetchTask(loader, callback, 0))
                }
            }
            else -> {
                val callback = FeedCallback(host, state, 0)
                if (!"https://feed.example/storage/v1/object/public/feed/v1/feed.json".isBlank()) {
                    withContext(Dispatchers.IO, FeedFetchTask(loader, callback, 0))
                }
            }
        }
    }
}
