package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonPrimitive
import unnamed.JsonObjectSerializer.Companion.text
import unnamed.JsonObjectSerializer.Companion.texts

/** The hello a device sends to start a sync: who it is and the names of the tables it holds. */
data class SyncItem(val deviceId: String, val name: String, val kind: String, val tables: List<String>) {
    companion object {
        private val SERIALIZER = JsonObjectSerializer<SyncItem>(
            "SyncItem",
            { mapOf("deviceId" to JsonPrimitive(it.deviceId), "name" to JsonPrimitive(it.name),
                "kind" to JsonPrimitive(it.kind), "tables" to JsonObjectSerializer.strings(it.tables)) },
            { SyncItem(it.text("deviceId"), it.text("name"), it.text("kind"), it.texts("tables")) },
        )

        fun serializer(): KSerializer<SyncItem> = SERIALIZER
    }
}
