/*
 * Decodes a list by building a fresh ArrayListSerializer over the stored element serializer on
 * each call, so the result read from the decoder is an ArrayList.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.ArrayListSerializer;

/** Reads a list whose elements elementSerializer reads. */
public final class ListDecoder {
    private final KSerializer elementSerializer;

    public ListDecoder(KSerializer elementSerializer) {
        this.elementSerializer = elementSerializer;
    }

    public Object decodeList(Decoder decoder) {
        return new ArrayListSerializer(elementSerializer).deserialize(decoder);
    }
}
