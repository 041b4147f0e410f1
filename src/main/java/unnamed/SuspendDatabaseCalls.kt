package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** Entry points that run database work from suspending code and from Java. */
object SuspendDatabaseCalls {
    @JvmStatic
    suspend fun <R> performSuspending(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        db.useConnectionSuspending(readOnly, inTransaction, block)

    @JvmStatic
    suspend fun <R> runSuspending(db: ConnectionManagerHolder, readOnly: Boolean, inTransaction: Boolean, block: (SqlDatabase) -> R): R =
        performSuspending(db, readOnly, inTransaction, block)

    /** Java's form of [performSuspending]: may return COROUTINE_SUSPENDED and resume [continuation] later. */
    @JvmStatic
    fun execute(
        continuation: Continuation<Any?>,
        db: ConnectionManagerHolder,
        readOnly: Boolean,
        inTransaction: Boolean,
        block: (SqlDatabase) -> Any?,
    ): Any? {
        val work: suspend () -> Any? = { performSuspending(db, readOnly, inTransaction, block) }
        return work.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** Runs a suspending [block] to its end on the calling thread. */
    @JvmStatic
    fun runSuspend(block: suspend () -> Any?): Any? = runBlocking { block() }

    @JvmStatic
    fun runSuspend(block: suspend (CoroutineScope) -> Any?): Any? = runBlocking { block(this) }
}
