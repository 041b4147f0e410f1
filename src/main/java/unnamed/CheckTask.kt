package unnamed

/**
 * The work a connection check ends with: when not [blocked], [callback] gets the refreshed
 * state ([kind] 0 refreshes by force, 1 as needed); when blocked it gets null.
 */
class CheckTask(
    private val blocked: Boolean,
    private val verbose: Boolean,
    private val network: ConnectionChecker,
    private val callback: Function1<*, *>,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? {
        val state = if (blocked) null else network.refresh(kind == 0)
        return (callback as (Any?) -> Any?)(state)
    }
}
