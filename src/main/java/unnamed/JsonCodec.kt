package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

typealias DecodeStrategy = DeserializationStrategy<*>

// The settings' JSON codec: a kotlinx Json under the names its callers use.
class JsonCodec(@JvmField val json: Json) {
    fun decode(strategy: DecodeStrategy, text: String): Any? = json.decodeFromString(strategy, text)

    fun encode(serializer: SerializationStrategy<Any?>, value: Any?): String = json.encodeToString(serializer, value)
}
