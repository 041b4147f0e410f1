/*
 * Encodes a StateRequest as a JSON object with keys "ts" and "nonce" and decodes it back through
 * the same JsonObjectSerializer. serializer() hands out that single shared instance.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonPrimitive
import unnamed.JsonObjectSerializer.Companion.number
import unnamed.JsonObjectSerializer.Companion.text

/** Asks the peer for its record versions; [timestamp] and [nonce] stop replays. */
data class StateRequest(val timestamp: Long, val nonce: String) {
    companion object {
        private val SERIALIZER = JsonObjectSerializer<StateRequest>(
            "StateRequest",
            { mapOf("ts" to JsonPrimitive(it.timestamp), "nonce" to JsonPrimitive(it.nonce)) },
            { StateRequest(it.number("ts"), it.text("nonce")) },
        )

        fun serializer(): KSerializer<StateRequest> = SERIALIZER
    }
}
