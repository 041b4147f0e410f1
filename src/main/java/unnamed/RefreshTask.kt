/*
 * Calls failedPeers.refresh with the three stored arguments on the given coroutine context and
 * returns its result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class RefreshTask(private val io: CoroutineContext, private val failedPeers: SubtitleSearchActivity, private val scope: Boolean, private val blocklist: Boolean, private val config: FileSerialization) {
    suspend fun run() = withContext(io) { failedPeers.refresh(scope, blocklist, config) }
}
