/*
 * Runs a ScopeHolder's work, or runs a ScopeTask in a ClosableScope's context, and refuses with
 * IllegalStateException once that scope is closed.
 */
package unnamed

class ScopeJobRunner(private val holder: ScopeHolder? = null) {
    suspend fun run() {
        holder!!.run()
    }

    suspend fun runSingle(scope: ClosableScope): Any? {
        if (!scope.closed.get()) {
            return CoroutineHelpers.runIn(scope.context, ScopeTask(scope))
        }
        error("This scope has already been closed.")
    }
}
