/*
 * Converts a JsonArray to and from the serialization format by treating it as a list of JSON
 * elements. Decoding reads a list with the element serializer and wraps it in a JsonArray.
 * Encoding opens a collection sized to the array and writes each element by index under an
 * ArrayList descriptor built from the element descriptor.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonArray;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ListSerializer implements Serializer {
    public static final ListSerializer INSTANCE = new ListSerializer();
    /**
     * This shared descriptor is the one reported to callers. serialize builds its own ArrayList
     * descriptor for the collection it actually writes.
     */
    public static final ListDescriptor descriptor = ListDescriptor.INSTANCE;

    @Override // unnamed.Serializer
    public final Object deserialize(Decoder decoder) {
        ScopeProvider.checkDecoder(decoder);
        ElementSerializer elementSerializer = ElementSerializer.INSTANCE;
        List list = (List) new ListDecoder(elementSerializer).decodeList(decoder);
        return new JsonArray(list);
    }

    @Override // unnamed.Serializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.Serializer
    public final void serialize(Encoder encoder, Object value) {
        Collection collection = (JsonArray) value;
        collection.getClass();
        ScopeProvider.checkEncoder(encoder);
        Serializer elementSerializer = ElementSerializer.INSTANCE;
        ArrayListDescriptor listDescriptor = new ArrayListDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()));
        int size = collection.size();
        // The size passed here must match the number of elements written below, because the loop
        // calls the iterator exactly size times.
        CompositeEncoder collectionEncoder = encoder.beginCollection(listDescriptor, size);
        Iterator it = collection.iterator();
        for (int i = 0; i < size; i++) {
            collectionEncoder.encodeSerializableElement(listDescriptor, i, elementSerializer, it.next());
        }
        // Closes the collection with the same descriptor it was opened with.
        collectionEncoder.endStructure(listDescriptor);
    }
}
