package unnamed

import kotlin.coroutines.cancellation.CancellationException

/** Thrown by a collector to stop its flow early; owner is the collector that stopped it. */
class FlowAbortedException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
