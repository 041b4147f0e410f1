/*
 * Fetches content from checker, lets each pending action queued on components run in turn against
 * a StateHandlerLoop that shares that content, then returns the final content's hash, the store
 * count and the content.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

class FanOutJob(
    val checker: ConnectionChecker,
    val components: ConnectionChecker
) {
    suspend fun invokeSuspend(): BoxedValue {
        val mutex = Mutex()
        val done = FlagHolder()
        val holder = ActionHolder()
        holder.value = (checker.fetch(true)).content
        val handler = StateHandlerLoop(mutex, done, holder, checker)
        val sources = components.pendingActions as List<suspend (StateHandlerLoop) -> Unit>?
        if (sources != null) {
            for (action in sources) {
                action(handler)
            }
        }
        components.pendingActions = null
        // done is set under the same mutex the handler was given, after all actions have run and
        // the queue was cleared.
        mutex.lock()
        try {
            done.value = true
        } finally {
            mutex.unlock()
        }
        val label = holder.value
        val hash = (label?.hashCode() ?: 0)
        val store = checker.store()
        val count = store.count()
        return BoxedValue(hash, count, label)
    }
}
