package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/** Hands upstream values on to [downstream]; [mode] is the FlowAdapter kind that made it (0 passes unmet constraints only). */
class ForwardingCollector(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (mode != 0 || value is PresentResult) downstream.emit(value)
    }
}

/** A fresh array with a slot per combined flow. */
class ArrayFactory(private val flows: Array<Flow<Any?>>, private val kind: Int) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}

/** Emits the latest values of the combined flows as a list. */
class CombineEmitter(private val kind: Int, completion: Any?) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) = collector.emit(values.toList())
}

/** Once every flow has a value, and again on each new one, passes the latest values to [transform]. */
suspend fun combineInto(
    collector: FlowCollector<Any?>,
    arrayFactory: () -> Array<Any?>,
    transform: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit,
    flows: Array<Flow<Any?>>,
) {
    combineTransform<Any?, Any?>(flows.asIterable()) { values -> transform(this, values.copyInto(arrayFactory())) }
        .collect(collector)
}
