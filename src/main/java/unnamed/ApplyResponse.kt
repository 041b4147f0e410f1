/*
 * Gives ApplyResponse a JSON serializer for the one-field object {"count": n}, built from a name,
 * an encoder to a field map and a decoder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonPrimitive
import unnamed.JsonObjectSerializer.Companion.number

/** How many records the peer applied. */
data class ApplyResponse(val count: Int) {
    companion object {
        private val SERIALIZER = JsonObjectSerializer<ApplyResponse>(
            "ApplyResponse",
            { mapOf("count" to JsonPrimitive(it.count)) },
            { ApplyResponse(it.number("count").toInt()) },
        )

        fun serializer(): KSerializer<ApplyResponse> = SERIALIZER
    }
}
