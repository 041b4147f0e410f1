package unnamed

import kotlinx.coroutines.channels.Channel

/**
 * Run when the scope of a message consumer (an AppComponents of kind 18) completes: reports the
 * completion, closes the message channel and hands every message left in it to onUndelivered.
 */
class CompletionHook(
    private val onComplete: CompletionCallback,
    private val consumer: AppComponents,
    private val onUndelivered: UndeliveredCallback,
    val kind: Byte,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onComplete.run()
        @Suppress("UNCHECKED_CAST")
        val channel = consumer.state as Channel<Any?>
        channel.close(cause)
        while (true) {
            val message = channel.tryReceive().getOrNull() ?: break
            onUndelivered.onUndelivered(message, cause)
        }
    }
}
