package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/** Writes and reads [T] as a JSON object built by [write] and taken apart by [read]. */
class JsonObjectSerializer<T>(
    name: String,
    private val write: (T) -> Map<String, JsonElement>,
    private val read: (JsonObject) -> T,
) : KSerializer<T> {
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = SerialDescriptor(name, JsonObject.serializer().descriptor)

    override fun serialize(encoder: Encoder, value: T) =
        encoder.encodeSerializableValue(JsonObject.serializer(), JsonObject(write(value)))

    override fun deserialize(decoder: Decoder): T = read(decoder.decodeSerializableValue(JsonObject.serializer()))

    companion object {
        @JvmStatic
        fun strings(values: List<String>): JsonArray = JsonArray(values.map { JsonPrimitive(it) })

        @JvmStatic
        fun JsonObject.text(key: String): String = getValue(key).jsonPrimitive.content

        @JvmStatic
        fun JsonObject.number(key: String): Long = getValue(key).jsonPrimitive.long

        @JvmStatic
        fun JsonObject.texts(key: String): List<String> = (getValue(key) as JsonArray).map { it.jsonPrimitive.content }
    }
}
