/*
 * Turns PlaylistEpgKeys into two int elements and back, through one static descriptor built when
 * the class loads. deserialize reads the elements in whatever order the format yields them and
 * records which ones it saw in a bitmask. serialize always writes both, in index order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** Serializer of PlaylistEpgKeys: element 0 playlistKey, 1 epgKey, both required. */
public final class PlaylistEpgKeysSerializer implements GeneratedSerializer<PlaylistEpgKeys> {
    /** The shared instance; PlaylistEpgKeys reads its descriptor through it. */
    public static final PlaylistEpgKeysSerializer descriptor = new PlaylistEpgKeysSerializer();
    private static final PluginGeneratedSerialDescriptor DESCRIPTOR;

    static {
        // Static initialisers run in textual order, so descriptor already holds this serializer
        // when it is passed here.
        DESCRIPTOR = new PluginGeneratedSerialDescriptor("unnamed.PlaylistEpgKeys", descriptor, 2);
        DESCRIPTOR.addElement("playlistKey", false);
        DESCRIPTOR.addElement("epgKey", false);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // One IntSerializer per element, in element order.
        return new KSerializer[] {IntSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final PlaylistEpgKeys deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(DESCRIPTOR);
        // Bit 1 marks playlistKey as read and bit 2 marks epgKey; both present gives 3, and only
        // epgKey gives 2 with playlistKey left at 0.
        int seen = 0;
        int playlistKey = 0;
        int epgKey = 0;
        while (true) {
            int index = input.decodeElementIndex(DESCRIPTOR);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            } else if (index == 0) {
                playlistKey = input.decodeIntElement(DESCRIPTOR, 0);
                seen |= 1;
            } else if (index == 1) {
                epgKey = input.decodeIntElement(DESCRIPTOR, 1);
                seen |= 2;
            } else {
                // Any index other than 0, 1 or DECODE_DONE fails the whole decode.
                throw new UnknownFieldException(index);
            }
        }
        input.endStructure(DESCRIPTOR);
        // The mask goes to the constructor along with the values, so the constructor sees which
        // elements the input held.
        return new PlaylistEpgKeys(seen, playlistKey, epgKey);
    }

    @Override
    public final void serialize(Encoder encoder, PlaylistEpgKeys value) {
        CompositeEncoder output = encoder.beginStructure(DESCRIPTOR);
        output.encodeIntElement(DESCRIPTOR, 0, value.playlistKey);
        output.encodeIntElement(DESCRIPTOR, 1, value.epgKey);
        output.endStructure(DESCRIPTOR);
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        // The type is not generic, so there are no type-parameter serializers.
        return new KSerializer[0];
    }
}
