/*
 * Converts a JsonObject to and from the serialization format as a map from keys to JSON elements.
 * Both directions first check the encoder or decoder, then delegate to a WireFormat built from the
 * key and element serializers. Decoding wraps the resulting map in a JsonObject.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonObject;

import java.util.Map;

public final class MapSerializer implements Serializer {
    public static final MapSerializer INSTANCE = new MapSerializer();
    public static final MapDescriptor descriptor = MapDescriptor.INSTANCE;

    @Override // unnamed.Serializer
    public final Object deserialize(Decoder decoder) {
        ScopeProvider.checkDecoder(decoder);
        KeySerializer keySerializer = KeySerializer.INSTANCE;
        ElementSerializer valueSerializer = ElementSerializer.INSTANCE;
        // A new WireFormat is built on each call. The map it decodes is wrapped directly, without
        // further checks.
        Map map = (Map) new WireFormat(keySerializer, valueSerializer).decode(decoder);
        return new JsonObject(map);
    }

    @Override // unnamed.Serializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.Serializer
    public final void serialize(Encoder encoder, Object value) {
        JsonObject valueMap = (JsonObject) value;
        valueMap.getClass();
        ScopeProvider.checkEncoder(encoder);
        KeySerializer keySerializer = KeySerializer.INSTANCE;
        ElementSerializer valueSerializer = ElementSerializer.INSTANCE;
        // The JsonObject is passed unchanged, because WireFormat writes it as the map itself.
        new WireFormat(keySerializer, valueSerializer).encode(encoder, valueMap);
    }
}
