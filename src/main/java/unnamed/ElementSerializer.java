/*
 * Hands every JSON element to kotlinx's JsonElementSerializer and exposes it as a Serializer of
 * Object through one shared instance, so the descriptor, decoding and encoding all match that
 * serializer.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElementSerializer;

/** Serializer of any JSON element; the elements of ListSerializer's arrays and MapSerializer's objects. */
public final class ElementSerializer implements Serializer<Object> {
    public static final ElementSerializer INSTANCE = new ElementSerializer();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private ElementSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return JsonElementSerializer.INSTANCE.getDescriptor();
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return JsonElementSerializer.INSTANCE.deserialize(decoder);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value must be a JsonElement; any other object fails the cast with a
        // ClassCastException.
        JsonElementSerializer.INSTANCE.serialize(encoder, (kotlinx.serialization.json.JsonElement) value);
    }
}
