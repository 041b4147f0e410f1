package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A flow's emitting scope: the collector runs in [context]; once [closed], nothing more is emitted. */
class EmitScope(@JvmField val collector: FlowCollector<Any?>, @JvmField val context: CoroutineContext) {
    @JvmField val closed = AtomicBoolean(false)
}

/** The block run in the scope's context: hands [value] to the scope's collector. */
class EmitBlock(private val scope: EmitScope, private val value: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scope.collector.emit(value)
    }
}

/** One emitted value: its hash, the emission id and the value. */
data class ValueEvent(val hash: Int, val id: Int, val value: Any?)

/** Hands out emission ids (state holds the counter) and posts an event per emitted value. */
class StateEmitter {
    val state: StateFlow<Any> = MutableStateFlow(AtomicInteger())
    val events = Events()

    fun ids(): StateEmitter = this

    class Events {
        val posted = MutableSharedFlow<ValueEvent>(extraBufferCapacity = 64)

        fun post(event: ValueEvent) {
            posted.tryEmit(event)
        }
    }
}
