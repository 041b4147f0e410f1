package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

/** Descriptor of a JSON object: a string-keyed map of JSON elements under the JsonObject serial name. */
@OptIn(ExperimentalSerializationApi::class)
object MapDescriptor : SerialDescriptor by MapSerializer(String.serializer(), JsonElement.serializer()).descriptor {
    override val serialName: String = "kotlinx.serialization.json.JsonObject"
}
