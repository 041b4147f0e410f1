/*
 * Runs a transformer block on a coroutine scope; mode 0 demands a transaction element in the
 * context and returns the block's result, and other modes run it ignoring failures.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class TransactionJob(
    private val mode: Byte,
    private val transaction: Transformer
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        if (mode.toInt() == 0) {
            if (coroutineScope.coroutineContext[TransactionContext.KEY] != null) {
                return transaction.invoke(coroutineScope)
            } else {
                error("Expected a TransactionElement in the CoroutineContext but none was found.")
            }
        } else {
            // a failure of the block is ignored
            try {
                transaction.invoke(coroutineScope)
            } catch (e: Throwable) {
            }
        }
        // Mode 0 either returns the result or throws, so only non-zero modes reach this Unit.
        return Unit
    }

}
