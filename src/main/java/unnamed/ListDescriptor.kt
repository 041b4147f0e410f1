package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

/** Descriptor of a JSON array: a list of JSON elements under the JsonArray serial name. */
@OptIn(ExperimentalSerializationApi::class)
object ListDescriptor : SerialDescriptor by ListSerializer(JsonElement.serializer()).descriptor {
    override val serialName: String = "kotlinx.serialization.json.JsonArray"
}
