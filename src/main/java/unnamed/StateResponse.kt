/*
 * Maps a StateResponse to a JSON object where "tables" holds the table names as strings and
 * "records" is an array of SyncRecords, each encoded by its own serializer. Decoding reads both
 * keys back; a missing "records" key throws from getValue, and a value that is not an array fails
 * the cast.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import unnamed.JsonObjectSerializer.Companion.texts

/** The peer's answer to a state request: the tables it syncs and the versions of their records. */
data class StateResponse(val tables: List<String>, val records: List<SyncRecord>) {
    companion object {
        private val SERIALIZER = JsonObjectSerializer<StateResponse>(
            "StateResponse",
            { mapOf<String, JsonElement>(
                "tables" to JsonObjectSerializer.strings(it.tables),
                "records" to JsonArray(it.records.map { r -> Json.encodeToJsonElement(SyncRecord.serializer(), r) }),
            ) },
            { o -> StateResponse(o.texts("tables"),
                (o.getValue("records") as JsonArray).map { Json.decodeFromJsonElement(SyncRecord.serializer(), it) }) },
        )

        fun serializer(): KSerializer<StateResponse> = SERIALIZER
    }
}
