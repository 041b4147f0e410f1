package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

// Forwards each value of one merged flow to the shared channel, tagged with the flow's index.
class IndexedCollector(private val merged: SendChannel<Any?>, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        merged.send(IndexedValue(index, value))
    }
}
