package unnamed

import kotlinx.coroutines.CoroutineScope

// Suspend block with two variants: kind 0 runs the host's transform on a single value,
// kind 1 collects the host's source flow through a DownloadListCollector.
class CollectLambda private constructor(
    val access: FlowHost,
    val callback: FlowCallback,
    private val kind: Byte,
    private val value: Any?
) {
    /**
     * Kind 0 keeps the value for the transform; kind 1 passes null because the collect branch
     * never reads value.
     */
    constructor(access: FlowHost, callback: FlowCallback, value: Any?) : this(access, callback, 0, value)

    constructor(access: FlowHost, callback: FlowCallback) : this(access, callback, 1, null)

    suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0.toByte()) {
            access.transform.invoke(callback, value)
        } else {
            // A new ActionHolder is built on every run, so repeated collections share no holder
            // state.
            val collector = DownloadListCollector(ActionHolder(), scope, access, callback, 0.toByte())
            access.source.collect(collector)
        }
    }
}
