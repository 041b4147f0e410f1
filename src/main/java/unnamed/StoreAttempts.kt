package unnamed

import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

// The store's states and read path under the names AttemptRunner and ScopeJobRunner use.
typealias AttemptOutcome = StoreState
typealias AttemptFailure = ErrorState
/** A read's state and whether it ran under the store's lock. */
typealias AttemptResult = Pair<StoreState, Boolean>
typealias QueryResult = DataState
typealias RequestClient = StoreCore.Connection
typealias ScopeHolder = StoreReadTask

/** A data state built from the value's hash, the version it was read under and the value. */
fun QueryResult(hashCode: Int, version: Int, value: Any?): DataState = DataState(value, hashCode, version)

/** The store's read block; [completion] is the suspend lambda's continuation, null when built outside one. */
@Suppress("UNUSED_PARAMETER")
fun QueryBlock(kind: Int, completion: Continuation<Any?>?): StoreBlock = StoreBlock(kind)

/**
 * Reads the stored value as a data state. The store's version lives in memory, so whether the
 * caller holds the store's lock ([locked]) changes nothing about the version taken.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun StoreCore.check(locked: Boolean): StoreState = readState(false)

/** The store's version counter. */
fun StoreCore.counter(): StoreCore = versionSource()

fun StoreCore.current(): Int = currentVersion()

/** The connection the store reads through. */
val StoreCore.client: Lazy<StoreCore.Connection> get() = lazyOf(connection)

suspend fun StoreCore.Connection.execute(block: StoreBlock): Any? = readScope(block)

/** A read scope over a store's connection: its reads run in [context] until it is closed. */
class ClosableScope(@JvmField val connection: StoreBlock.Scope, @JvmField val context: CoroutineContext) : Closeable {
    @JvmField val closed = AtomicBoolean(false)

    override fun close() = closed.set(true)
}

/** The read a scope runs in its context: the stored value. */
class ScopeTask(private val scope: ClosableScope) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = scope.connection.readData()
}
