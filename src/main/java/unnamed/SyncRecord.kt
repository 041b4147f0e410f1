package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import unnamed.JsonObjectSerializer.Companion.number
import unnamed.JsonObjectSerializer.Companion.text

/**
 * One synced record: its [key] in [table] and its [version]; [row] holds the values, and is null
 * for a record known only by its version.
 */
data class SyncRecord(val key: String, val table: String, val version: Long, val row: Row?) {
    /** A record's column values and when they last changed. */
    data class Row(val changedAt: Long, val values: JsonObject)

    companion object {
        private val SERIALIZER = JsonObjectSerializer<SyncRecord>(
            "SyncRecord",
            { record ->
                val row = record.row
                mapOf(
                    "key" to JsonPrimitive(record.key), "table" to JsonPrimitive(record.table),
                    "version" to JsonPrimitive(record.version),
                    "row" to if (row == null) JsonNull else
                        JsonObject(mapOf("changedAt" to JsonPrimitive(row.changedAt), "values" to row.values)),
                )
            },
            { o ->
                val row = o["row"]?.takeIf { it !is JsonNull }?.jsonObject
                SyncRecord(o.text("key"), o.text("table"), o.number("version"),
                    row?.let { Row(it.number("changedAt"), it.getValue("values").jsonObject) })
            },
        )

        fun serializer(): KSerializer<SyncRecord> = SERIALIZER
    }
}
