package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Marks a coroutine context as running inside a transaction of [database]. */
class TransactionContext(val database: ConnectionManagerHolder) : AbstractCoroutineContextElement(KEY) {
    companion object KEY : CoroutineContext.Key<TransactionContext>
}
