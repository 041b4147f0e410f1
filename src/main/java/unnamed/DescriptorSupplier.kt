/*
 * Chooses a JSON element descriptor by kind code; as a () -> SerialDescriptor it can be passed
 * where a descriptor is built on demand.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Gives the descriptor of one JSON element kind: 14 primitive, 15 null, 16 literal, 17 object, 18 array. */
class DescriptorSupplier(private val kind: Byte) : () -> SerialDescriptor {
    /**
     * Any kind other than 14 to 17, not only 18, yields the array descriptor.
     */
    override fun invoke(): SerialDescriptor = when (kind.toInt()) {
        14 -> JsonPrimitive.serializer().descriptor
        15 -> JsonNull.serializer().descriptor
        // Calls no serializer: the literal gets a new string primitive descriptor under the
        // library's JsonLiteral name.
        16 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        17 -> JsonObject.serializer().descriptor
        else -> JsonArray.serializer().descriptor
    }
}
