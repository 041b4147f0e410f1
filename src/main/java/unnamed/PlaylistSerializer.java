/*
 * Converts a Playlist to and from kotlinx.serialization's element-by-element form using a
 * hand-built descriptor of 14 elements. The static block registers the element names in index
 * order. childSerializers, deserialize and serialize must all use that same order. On decode, each
 * element is read as it arrives and its bit is set in a mask, which is passed first to the
 * Playlist constructor. On encode, every element is written in index order through one structure
 * on the encoder.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer of a backed-up Playlist. All 14 elements are required, in field order; url,
 * userAgent, catchupOverride and outputFormat may be null.
 */
public final class PlaylistSerializer implements GeneratedSerializer<Playlist> {
    /** The shared instance; Playlist reads its descriptor through it. */
    public static final PlaylistSerializer descriptor = new PlaylistSerializer();
    /**
     * Built in the static block and shared by every call, so all of them use the same element
     * indices and names.
     */
    private static final PluginGeneratedSerialDescriptor DESCRIPTOR;
    /**
     * A String serializer that also accepts null. It is used for the four elements that may hold
     * null: url, userAgent, catchupOverride and outputFormat.
     */
    private static final KSerializer<String> NULLABLE_STRING = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);

    static {
        // Field initializers run in source order before this block, so `descriptor` already holds
        // the instance passed here. Passing null instead would leave the descriptor without its
        // serializer.
        DESCRIPTOR = new PluginGeneratedSerialDescriptor("unnamed.Playlist", descriptor, 14);
        // Each addElement call fixes the next index, from 0 here to 13. A format reports these
        // indices back from decodeElementIndex, so the cases in deserialize depend on this order.
        // The false flag marks the element as not optional.
        DESCRIPTOR.addElement("key", false);
        DESCRIPTOR.addElement("name", false);
        DESCRIPTOR.addElement("type", false);
        DESCRIPTOR.addElement("url", false);
        DESCRIPTOR.addElement("enabled", false);
        DESCRIPTOR.addElement("position", false);
        DESCRIPTOR.addElement("content", false);
        DESCRIPTOR.addElement("userAgent", false);
        DESCRIPTOR.addElement("catchupOverride", false);
        DESCRIPTOR.addElement("timeOffsetMinutes", false);
        DESCRIPTOR.addElement("updateIntervalHours", false);
        DESCRIPTOR.addElement("updateOnStart", false);
        DESCRIPTOR.addElement("logoPriority", false);
        DESCRIPTOR.addElement("outputFormat", false);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Holds one serializer per element index. A nullable slot at 3, 7, 8 or 13 lines up with
        // the NULLABLE_STRING elements, and an order that differs from the descriptor would pair
        // an element with the wrong type.
        return new KSerializer[] {
            IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, NULLABLE_STRING, BooleanSerializer.INSTANCE,
            IntSerializer.INSTANCE, StringSerializer.INSTANCE, NULLABLE_STRING, NULLABLE_STRING, IntSerializer.INSTANCE,
            IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, NULLABLE_STRING
        };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final Playlist deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(DESCRIPTOR);
        // Bit i is set when element i has been read. For example, input that holds only key and
        // name gives 1 | 2 = 3. With all 14 elements present the mask is 16383.
        int seen = 0;
        // Elements absent from the input keep these values: 0, false or null. The seen mask is
        // what tells them apart from values that were really read.
        int key = 0;
        String name = null;
        String type = null;
        String url = null;
        boolean enabled = false;
        int position = 0;
        String content = null;
        String userAgent = null;
        String catchupOverride = null;
        int timeOffsetMinutes = 0;
        int updateIntervalHours = 0;
        boolean updateOnStart = false;
        String logoPriority = null;
        String outputFormat = null;
        while (true) {
            // Returns the index of the next element in the order the input holds it, which need
            // not be index order. It returns DECODE_DONE once the structure has no more elements.
            int index = input.decodeElementIndex(DESCRIPTOR);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    input.endStructure(DESCRIPTOR);
                    return new Playlist(seen, key, name, type, url, enabled, position, content, userAgent, catchupOverride,
                            timeOffsetMinutes, updateIntervalHours, updateOnStart, logoPriority, outputFormat);
                case 0:
                    key = input.decodeIntElement(DESCRIPTOR, 0);
                    seen |= 1;
                    break;
                case 1:
                    name = input.decodeStringElement(DESCRIPTOR, 1);
                    seen |= 2;
                    break;
                case 2:
                    type = input.decodeStringElement(DESCRIPTOR, 2);
                    seen |= 4;
                    break;
                case 3:
                    // The current value is handed in as the previous value. If url appears twice,
                    // the later one is the one kept.
                    url = input.decodeNullableSerializableElement(DESCRIPTOR, 3, NULLABLE_STRING, url);
                    seen |= 8;
                    break;
                case 4:
                    enabled = input.decodeBooleanElement(DESCRIPTOR, 4);
                    seen |= 16;
                    break;
                case 5:
                    position = input.decodeIntElement(DESCRIPTOR, 5);
                    seen |= 32;
                    break;
                case 6:
                    content = input.decodeStringElement(DESCRIPTOR, 6);
                    seen |= 64;
                    break;
                case 7:
                    userAgent = input.decodeNullableSerializableElement(DESCRIPTOR, 7, NULLABLE_STRING, userAgent);
                    seen |= 128;
                    break;
                case 8:
                    catchupOverride = input.decodeNullableSerializableElement(DESCRIPTOR, 8, NULLABLE_STRING, catchupOverride);
                    seen |= 256;
                    break;
                case 9:
                    timeOffsetMinutes = input.decodeIntElement(DESCRIPTOR, 9);
                    seen |= 512;
                    break;
                case 10:
                    updateIntervalHours = input.decodeIntElement(DESCRIPTOR, 10);
                    seen |= 1024;
                    break;
                case 11:
                    updateOnStart = input.decodeBooleanElement(DESCRIPTOR, 11);
                    seen |= 2048;
                    break;
                case 12:
                    logoPriority = input.decodeStringElement(DESCRIPTOR, 12);
                    seen |= 4096;
                    break;
                case 13:
                    outputFormat = input.decodeNullableSerializableElement(DESCRIPTOR, 13, NULLABLE_STRING, outputFormat);
                    seen |= 8192;
                    break;
                default:
                    // Any index beyond 13 ends decoding with an exception instead of being
                    // skipped.
                    throw new UnknownFieldException(index);
            }
        }
    }

    @Override
    public final void serialize(Encoder encoder, Playlist value) {
        // All 14 elements are written every time, in index order. The null ones go through the
        // nullable serializer, so the format decides how a null is written.
        CompositeEncoder output = encoder.beginStructure(DESCRIPTOR);
        output.encodeIntElement(DESCRIPTOR, 0, value.key);
        output.encodeStringElement(DESCRIPTOR, 1, value.name);
        output.encodeStringElement(DESCRIPTOR, 2, value.type);
        output.encodeNullableSerializableElement(DESCRIPTOR, 3, NULLABLE_STRING, value.url);
        output.encodeBooleanElement(DESCRIPTOR, 4, value.enabled);
        output.encodeIntElement(DESCRIPTOR, 5, value.position);
        output.encodeStringElement(DESCRIPTOR, 6, value.content);
        output.encodeNullableSerializableElement(DESCRIPTOR, 7, NULLABLE_STRING, value.userAgent);
        output.encodeNullableSerializableElement(DESCRIPTOR, 8, NULLABLE_STRING, value.catchupOverride);
        output.encodeIntElement(DESCRIPTOR, 9, value.timeOffsetMinutes);
        output.encodeIntElement(DESCRIPTOR, 10, value.updateIntervalHours);
        output.encodeBooleanElement(DESCRIPTOR, 11, value.updateOnStart);
        output.encodeStringElement(DESCRIPTOR, 12, value.logoPriority);
        output.encodeNullableSerializableElement(DESCRIPTOR, 13, NULLABLE_STRING, value.outputFormat);
        output.endStructure(DESCRIPTOR);
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        // Playlist has no type parameters, so there are no serializers to return.
        return new KSerializer[0];
    }
}
