/*
 * Every KSerializer call goes straight to one LinkedHashMapSerializer built from the given key and
 * value serializers, so the descriptor and wire form are that map serializer's; decode and encode
 * only route through deserialize and serialize.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LinkedHashMapSerializer;

/** Serializer of a map by a key and a value serializer; entries keep their order. */
public final class WireFormat implements KSerializer<Object> {
    private final LinkedHashMapSerializer map;

    /**
     * The inner map serializer is built once here and shared by all four calls below.
     */
    public WireFormat(KSerializer keySerializer, KSerializer valueSerializer) {
        this.map = new LinkedHashMapSerializer(keySerializer, valueSerializer);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return map.getDescriptor();
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return map.deserialize(decoder);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        map.serialize(encoder, value);
    }

    public Object decode(Decoder decoder) {
        return deserialize(decoder);
    }

    public void encode(Encoder encoder, Object value) {
        serialize(encoder, value);
    }
}
