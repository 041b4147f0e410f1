package unnamed

import java.util.concurrent.atomic.AtomicBoolean

// Contracts that the settings and guide code run requests through; the caller supplies the
// request, the repository or settings screen only runs it.

/** A guide request that EpgRepository2.fetchSource runs on the IO dispatcher. */
abstract class EpgRequest {
    /** Set once the request has been run (CancelSignalRunner). */
    @JvmField val control = RequestControl()

    abstract suspend fun fetch(repository: EpgRepository2, source: String, timeoutMs: Int): RequestedOrder

    /** The request's suspending body; its frame (FlowContinuation) re-enters it on resumption. */
    abstract suspend fun process(first: Any?, second: Any?, context: Any?): Any?
}

class RequestControl {
    @JvmField val flag = AtomicBoolean(false)
}

/** What a guide request yields; its type is the request's own. */
typealias RequestedOrder = Any?

/** Arguments of a settings request: its query parameters by name. */
class QueryArgs(@JvmField val values: Map<String, String>)

/** A request the settings run with [QueryArgs]; [block] gets its response. */
fun interface ProfileRequest {
    suspend fun execute(args: QueryArgs, block: suspend (Any?) -> Any?): Any?
}

/** The download location's summary: free space and where downloads go. */
suspend fun SettingsFragment.loadSummary(graph: AppComponent): String = UsageLabelBuilder(this, graph)()
