package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow.collect under the obfuscated name its callers use. */
suspend fun Flow<Any?>.a(collector: FlowCollector<Any?>) = collect(collector)
