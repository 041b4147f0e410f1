package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonPrimitive
import unnamed.JsonObjectSerializer.Companion.text
import unnamed.JsonObjectSerializer.Companion.texts

/** A sealed sync message: the sender, the encrypted [payload] and the tables whose key sealed it. */
data class Envelope(val senderId: String, val payload: String, val tables: List<String>) {
    companion object {
        private val SERIALIZER = JsonObjectSerializer<Envelope>(
            "Envelope",
            { mapOf("senderId" to JsonPrimitive(it.senderId), "payload" to JsonPrimitive(it.payload),
                "tables" to JsonObjectSerializer.strings(it.tables)) },
            { Envelope(it.text("senderId"), it.text("payload"), it.texts("tables")) },
        )

        fun serializer(): KSerializer<Envelope> = SERIALIZER
    }
}
