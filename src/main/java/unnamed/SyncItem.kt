package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonPrimitive
import unnamed.JsonObjectSerializer.Companion.text
import unnamed.JsonObjectSerializer.Companion.texts

/** The hello a device sends to start a sync: who it is and the names of the tables it holds. */
data class SyncItem(val deviceId: String, val name: String, val kind: String, val tables: List<String>) {
    /** The device the hello comes from; a session counts each device once. */
    @JvmField
    val key: String = deviceId

    /** The hello's content as bytes, for the session token made from all of them. */
    @JvmField
    val payload: ByteArray = "$deviceId\n$name\n$kind\n${tables.joinToString(",")}".toByteArray(Charsets.UTF_8)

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
