package unnamed

/** The untyped flow and collector the flow code in this package works with. */
typealias Flow = kotlinx.coroutines.flow.Flow<Any?>

typealias FlowCallback = kotlinx.coroutines.flow.FlowCollector<Any?>

typealias ValueCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
