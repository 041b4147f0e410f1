/*
 * Suspends around loadRange, passing all range, chunk, timeout and cache arguments unchanged and
 * returning its Result untouched.
 */
package unnamed

suspend fun DatabaseHolder.loadRangeCoroutine(
    request: EpgSource,
    startPosition: Long,
    endPosition: Long,
    chunkSize: Long,
    timeout: Long,
    forceRefresh: Boolean,
    cacheAge: Long
): Result<Any?> {
    val h = loadRange(request, startPosition, endPosition, chunkSize, timeout, forceRefresh, cacheAge)
    return h
}
