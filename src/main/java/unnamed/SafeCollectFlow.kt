/*
 * Implements a Flow whose collect either emits collectBlock's values before upstream's, or passes
 * upstream through a collector that also uses collectBlock, depending on which constructor built
 * it.
 */
package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Variant 0 runs [collectBlock] on a safe collector before collecting [upstream];
 * variant 1 collects [upstream] through an [ActionCollector] wrapping [collectBlock].
 */
class SafeCollectFlow<T> : Flow<T> {
    val variant: Byte
    val collectBlock: suspend (FlowCollector<T>) -> Unit
    val upstream: Flow<T>

    constructor(upstream: Flow<T>, collectBlock: suspend (FlowCollector<T>) -> Unit) {
        variant = 1
        this.upstream = upstream
        this.collectBlock = collectBlock
    }

    /**
     * Parameter order alone selects the variant: block first gives 0.
     */
    constructor(collectBlock: suspend (FlowCollector<T>) -> Unit, upstream: Flow<T>) {
        variant = 0
        this.collectBlock = collectBlock
        this.upstream = upstream
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        when (variant.toInt()) {
            0 -> {
                val safe = SafeCollector(collector, currentCoroutineContext())
                try {
                    collectBlock(safe)
                } finally {
                    safe.release()
                }
                upstream.collect(collector)
            }
            else -> upstream.collect(ActionCollector(collector, collectBlock, 2))
        }
    }
}
