package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

// A JSON codec configured by its switches: enabled ignores unknown keys, inclusive writes
// default values too.
class JsonHolder(flags: StateFlags) {
    val json: Json = Json {
        ignoreUnknownKeys = flags.enabled
        encodeDefaults = flags.inclusive
    }

    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, text: String): T =
        json.decodeFromString(deserializer, text)

    fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String =
        json.encodeToString(serializer, value)
}
