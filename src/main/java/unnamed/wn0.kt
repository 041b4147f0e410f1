package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow, under the obfuscated name its callers use. */
typealias wn0 = Flow<Any?>

/** Flow.collect under the obfuscated name its callers use. */
suspend fun Flow<Any?>.a(collector: FlowCollector<Any?>) = collect(collector)
