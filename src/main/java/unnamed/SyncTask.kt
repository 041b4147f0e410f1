/*
 * A coroutine body that collects one of two flows from the view model, the store's updates or the
 * parental lock state, and forwards values to the home-screen publisher through a
 * PublisherCollector whose kind differs by source.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SyncTask(
    private val host: VodViewModel,
    private val handler: HomeScreenPublisher,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is ignored; only host, handler and kind are kept.
     */
    constructor(host: VodViewModel, handler: HomeScreenPublisher, completion: Continuation<*>?, kind: Byte) : this(host, handler, kind)

    // Kind 0 follows the store, any other kind the parental lock.
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 0.toByte()) observeStore() else observeParentalLock()

    suspend fun observeStore() {
        val flow = g20.T(MappedFlow(host.store.updates as Flow<Any?>, 2.toByte())) as Flow<Any?>
        flow.collect(no0(wa2(), PublisherCollector(handler, 1.toByte()), 0.toByte()))
    }

    suspend fun observeParentalLock() {
        val flow = g20.T(host.parentalLock.lockState) as Flow<Any?>
        flow.collect(no0(wa2(), PublisherCollector(handler, 2.toByte()), 0.toByte()))
    }
}
