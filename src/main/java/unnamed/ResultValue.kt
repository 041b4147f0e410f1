package unnamed

import kotlinx.coroutines.channels.SendChannel

/** A work constraint's state: met ([AbsentResult]) or not met, with the stop [PresentResult.reason]. */
sealed interface ResultValue

object AbsentResult : ResultValue

data class PresentResult(@JvmField val reason: Int) : ResultValue

/** Where a constraint's states go: the channel of the flow that tracks it. */
class ValueSink(private val channel: SendChannel<Any?>) {
    @JvmName("offer")
    fun offer(value: Any?) = channel.trySend(value)

    suspend fun push(value: Any?) = channel.send(value)
}

/** A tracked constraint and the sink its states are offered to. */
class ConstraintEntry(@JvmField val session: ProfileSession, @JvmField val receiver: ValueSink)
