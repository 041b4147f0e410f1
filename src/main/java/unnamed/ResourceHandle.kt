package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A resource made by [create] on first use and shared after; [invokeSuspend] is the suspending get. */
class ResourceHandle(private val create: suspend () -> Any?) {
    private val mutex = Mutex()
    private var created = false
    private var value: Any? = null

    suspend fun invokeSuspend(argument: Any?): Any? = mutex.withLock {
        if (!created) {
            value = create()
            created = true
        }
        value
    }
}
