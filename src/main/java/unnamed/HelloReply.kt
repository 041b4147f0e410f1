package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonPrimitive
import unnamed.JsonObjectSerializer.Companion.text
import unnamed.JsonObjectSerializer.Companion.texts

/** The answer to a hello: the peer's id, name and kind and the tables both sides hold. */
data class HelloReply(val deviceId: String, val name: String, val kind: String, val tables: List<String>) {
    companion object {
        private val SERIALIZER = JsonObjectSerializer<HelloReply>(
            "HelloReply",
            { mapOf("deviceId" to JsonPrimitive(it.deviceId), "name" to JsonPrimitive(it.name),
                "kind" to JsonPrimitive(it.kind), "tables" to JsonObjectSerializer.strings(it.tables)) },
            { HelloReply(it.text("deviceId"), it.text("name"), it.text("kind"), it.texts("tables")) },
        )

        fun serializer(): KSerializer<HelloReply> = SERIALIZER
    }
}
