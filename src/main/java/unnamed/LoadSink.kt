package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Receives the items a source reads, one batch per emit.
typealias LoadSink = FlowCollector<List<Any?>>
