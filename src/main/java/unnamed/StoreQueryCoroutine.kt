/*
 * Holds the repository mutex while refreshing state and picking an ad result for the placement;
 * finally always releases the lock.
 */
package unnamed

internal class StoreQueryCoroutine(
	private val store: AdFeedRepository,
	private val query: AdPlacement,
	private val forceRefresh: Boolean,
) {

	suspend fun run(): Any? {
		return store.let { receiver ->
			val mutex = receiver.mutex
			mutex.lock()

			try {
				receiver.ensureCurrent()
				val config = receiver.config
				val deviceInfo = receiver.buildDeviceInfo(forceRefresh)
				val counts = receiver.adCounts
				// Null counts become an empty AdCounts.
				AdCountsHelper.pick(config, query, deviceInfo, counts ?: AdCounts())
			} finally {
				mutex.unlock(null)
			}
		}
	}
}
