/*
 * Depending on kind, this either collects the repository store's state through a
 * RecordingListCollector, suspending while collection runs, or calls outer.loadPage(true). The
 * collector is given a fresh IntRef counter and a CacheUpdateHandler bound to the view model.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class SuspendCallCoroutine(private val outer: PageListViewModel, private val kind: Byte) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                val updates = outer.repository.store.state
                val handler = CacheUpdateHandler(outer, 4)
                val counter = Ref.IntRef()
                updates.collect(RecordingListCollector(counter, handler, 0))
            }
            else -> outer.loadPage(true)
        }
    }
}
