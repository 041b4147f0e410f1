/*
 * Describes one sync peer and converts it to and from a JSON object of five named fields through a
 * shared JsonObjectSerializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import unnamed.JsonObjectSerializer.Companion.number
import unnamed.JsonObjectSerializer.Companion.text

/** A device met for sync: its id, name and kind, when it last synced, and whether it shares tables. */
data class PeerInfo(val id: String, val name: String, val kind: String, val lastSeen: Long, val enabled: Boolean) {
    companion object {
        /**
         * The decoder reads enabled as a JSON boolean primitive; getValue throws when the key is
         * missing, and a value other than true or false fails too.
         */
        private val SERIALIZER = JsonObjectSerializer<PeerInfo>(
            "PeerInfo",
            { mapOf("id" to JsonPrimitive(it.id), "name" to JsonPrimitive(it.name), "kind" to JsonPrimitive(it.kind),
                "lastSeen" to JsonPrimitive(it.lastSeen), "enabled" to JsonPrimitive(it.enabled)) },
            { PeerInfo(it.text("id"), it.text("name"), it.text("kind"), it.number("lastSeen"), it.getValue("enabled").jsonPrimitive.boolean) },
        )

        fun serializer(): KSerializer<PeerInfo> = SERIALIZER
    }
}
