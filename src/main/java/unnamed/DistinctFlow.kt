package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** The upstream flow without values equal to the one just before them. */
class DistinctFlow(private val upstream: Flow) : Flow {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val previous = ActionHolder()
        previous.value = FlowSymbols.UNSET
        upstream.collect(FlowEmitter(this, previous, collector))
    }
}
