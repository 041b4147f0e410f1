package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElementSerializer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ListSerializer implements KSerializer {
    public static final ListSerializer INSTANCE = new ListSerializer();
    public static final ListDescriptor descriptor = ListDescriptor.INSTANCE;

    @Override // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        ScopeProvider.checkDecoder(decoder);
        JsonElementSerializer elementSerializer = JsonElementSerializer.INSTANCE;
        List list = (List) new ArrayListSerializer(elementSerializer).deserialize(decoder);
        return new JsonArray(list);
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object value) {
        Collection collection = (JsonArray) value;
        collection.getClass();
        ScopeProvider.checkEncoder(encoder);
        KSerializer elementSerializer = JsonElementSerializer.INSTANCE;
        ArrayListDescriptor listDescriptor = new ArrayListDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()));
        // Size is read once and the loop calls next() exactly that many times. The collection must
        // not change while it is being encoded, or iteration fails or elements are missed.
        int size = collection.size();
        CompositeEncoder collectionEncoder = encoder.beginCollection(listDescriptor, size);
        Iterator it = collection.iterator();
        for (int i = 0; i < size; i++) {
            collectionEncoder.encodeSerializableElement(listDescriptor, i, elementSerializer, it.next());
        }
        collectionEncoder.endStructure(listDescriptor);
    }
}
