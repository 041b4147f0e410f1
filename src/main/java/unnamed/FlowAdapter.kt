package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Flow over [source]: kinds 0 to 2 collect an upstream flow through a [ForwardingCollector],
 * kind 3 runs a collector block against a [CheckedCollector], any other kind combines an array of flows.
 */
@Suppress("UNCHECKED_CAST")
public class FlowAdapter(private val source: Any, private val kind: Byte) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind.toInt()) {
            // Kinds 0 to 2 differ only in the mode number given to ForwardingCollector.
            0 -> (source as Flow<Any?>).collect(ForwardingCollector(collector, 0))
            1 -> (source as Flow<Any?>).collect(ForwardingCollector(collector, 1))
            2 -> (source as Flow<Any?>).collect(ForwardingCollector(collector, 2))
            3 -> {
                // The checked collector is bound to the context of the coroutine calling collect.
                val checked = CheckedCollector(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(checked)
                } finally {
                    // Release runs in finally, so it also happens when the block throws.
                    checked.release()
                }
            }
            else -> {
                val flows = source as Array<Flow<Any?>>
                combineInto(collector, ArrayFactory(flows, 1), CombineEmitter(3, null), flows)
            }
        }
    }
}
