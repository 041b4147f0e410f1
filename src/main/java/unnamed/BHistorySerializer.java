/*
 * Encodes and decodes BHistory records as an eight-element structure whose element order is fixed
 * by the descriptor built in the static block. childSerializers, deserialize and serialize all use
 * the same index numbering, 0 to 7. Adding or reordering an element therefore means changing all
 * three together. Deserialize records which elements it saw in a bit mask and passes that mask to
 * the BHistory constructor. Serialize may leave out the last element, profile, when it equals 0.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** Codec for objects of type [BHistory]. */
public final class BHistorySerializer implements GeneratedSerializer {
    public static final BHistorySerializer INSTANCE = new BHistorySerializer();

    /**
     * Shared by all three codec methods. It is built once in the static block and never reassigned
     * afterwards.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The final argument 8 is the element count. It must match the number of addElement calls
        // below and the array size in childSerializers.
        PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.fenrevel.core.data.backup.BHistory", INSTANCE, 8);
        descriptorBuilder.addElement("kind", false);
        descriptorBuilder.addElement("ref", false);
        descriptorBuilder.addElement("title", false);
        descriptorBuilder.addElement("lastWatchedAt", false);
        descriptorBuilder.addElement("positionMs", false);
        descriptorBuilder.addElement("durationMs", false);
        descriptorBuilder.addElement("totalWatchMs", false);
        // Only profile is flagged optional (true). That is why serialize may skip it, and why
        // deserialize may finish without mask bit 128.
        descriptorBuilder.addElement("profile", true);
        descriptor = descriptorBuilder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot i holds the codec for descriptor element i: three strings, then four longs, then an
        // int for profile.
        KSerializer[] encoders = new KSerializer[8];
        encoders[0] = StringSerializer.INSTANCE;
        encoders[1] = StringSerializer.INSTANCE;
        encoders[2] = StringSerializer.INSTANCE;
        encoders[3] = LongSerializer.INSTANCE;
        encoders[4] = LongSerializer.INSTANCE;
        encoders[5] = LongSerializer.INSTANCE;
        encoders[6] = LongSerializer.INSTANCE;
        encoders[7] = IntSerializer.INSTANCE;
        return encoders;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        String kind = null;
        String ref = null;
        String title = null;
        // Bit i is set when element i is read. For example, reading only kind and positionMs gives
        // 1 | 16 = 17. The BHistory constructor receives this mask together with the values.
        int mask = 0;
        int profile = 0;
        long lastWatchedAt = 0L;
        long positionMs = 0L;
        long durationMs = 0L;
        long totalWatchMs = 0L;

        boolean cont = true;
        while (cont) {
            // Elements may arrive in any order, and -1 marks the end of the structure.
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    cont = false;
                    break;
                case 0:
                    kind = input.decodeStringElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    ref = input.decodeStringElement(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    title = input.decodeStringElement(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    lastWatchedAt = input.decodeLongElement(desc, 3);
                    mask |= 8;
                    break;
                case 4:
                    positionMs = input.decodeLongElement(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    durationMs = input.decodeLongElement(desc, 5);
                    mask |= 32;
                    break;
                case 6:
                    totalWatchMs = input.decodeLongElement(desc, 6);
                    mask |= 64;
                    break;
                case 7:
                    profile = input.decodeIntElement(desc, 7);
                    mask |= 128;
                    break;
                default:
                    // Any index outside -1..7 is passed to Preconditions.unknownIndex, and
                    // decoding stops with its exception, without calling endStructure.
                    Preconditions.unknownIndex(index);
                    return null;
            }
        }
        // Reached only after -1 is seen. It closes the structure opened by beginStructure.
        input.endStructure(desc);
        return new BHistory(mask, kind, ref, title, lastWatchedAt, positionMs, durationMs, totalWatchMs, profile);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        BHistory history = (BHistory) value;
        // Throws NullPointerException when value is null, before anything is written.
        history.getClass();
        SerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        String kind = history.kind;
        String ref = history.ref;
        String title = history.title;
        long lastWatchedAt = history.lastWatchedAt;
        long positionMs = history.positionMs;
        long durationMs = history.durationMs;
        long totalWatchMs = history.totalWatchMs;
        int profile = history.profile;

        output.encodeStringElement(desc, 0, kind);
        output.encodeStringElement(desc, 1, ref);
        output.encodeStringElement(desc, 2, title);
        output.encodeLongElement(desc, 3, lastWatchedAt);
        output.encodeLongElement(desc, 4, positionMs);
        output.encodeLongElement(desc, 5, durationMs);
        output.encodeLongElement(desc, 6, totalWatchMs);
        // profile is written only when it is non-zero or the encoder asks for defaults, so a zero
        // profile can be absent from the output. On reading, such input leaves profile at 0 and
        // bit 128 unset.
        if (output.shouldEncodeElementDefault(desc, 7) || profile != 0) {
            output.encodeIntElement(desc, 7, profile);
        }
        output.endStructure(desc);
    }
}
