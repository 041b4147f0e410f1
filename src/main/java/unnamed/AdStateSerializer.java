/*
 * Encodes and decodes an AdState with kotlinx.serialization as an eleven-element structure. The
 * element order is fixed once in the static descriptor and shared by all three methods.
 * deserialize loops over the element indices the decoder reports, records each one read in a
 * bitmask, and hands the mask and values to the AdState constructor. serialize writes an element
 * only when the encoder asks for defaults or the value differs from its default. The three map
 * fields take their serializers from the lazy array AdState.childSerializers.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import java.util.Map;

/** Generated serializer for the ad state stored under the serial name "com.fenrevel.core.ads.AdState". */
public final class AdStateSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so INSTANCE is already set when the block passes it into
     * the descriptor; moving this field below the block would pass null.
     */
    public static final AdStateSerializer INSTANCE = new AdStateSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Each addElement call assigns the next index, from 0 to 10. These indices must match the
        // switch in deserialize, the slots in childSerializers and the indices in serialize. The
        // true flag marks each element optional, so input may leave any of them out.
        PluginGeneratedSerialDescriptor serialDescriptor =
                new PluginGeneratedSerialDescriptor("com.fenrevel.core.ads.AdState", INSTANCE, 11);
        serialDescriptor.addElement("etag", true);
        serialDescriptor.addElement("lastCheckMs", true);
        serialDescriptor.addElement("counts", true);
        serialDescriptor.addElement("lastShown", true);
        serialDescriptor.addElement("lastPauseMs", true);
        serialDescriptor.addElement("pauseDay", true);
        serialDescriptor.addElement("pausesToday", true);
        serialDescriptor.addElement("lastFullscreenMs", true);
        serialDescriptor.addElement("fullscreenDay", true);
        serialDescriptor.addElement("fullscreensToday", true);
        serialDescriptor.addElement("pending", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = AdStateSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Slots 2, 3 and 10 hold the map serializers for counts, lastShown and pending; the other
        // slots are not read here.
        Lazy[] childSerializers = AdState.childSerializers;
        // Presence mask: bit i is set once element i has been decoded. For example, input carrying
        // only etag and counts leaves seen0 = 1 | 4 = 5. The mask lets the AdState constructor
        // tell a missing element from one decoded as zero, null or empty.
        int seen0 = 0;
        int pausesToday = 0;
        int fullscreensToday = 0;
        String etag = null;
        Map counts = null;
        Map lastShown = null;
        String pauseDay = null;
        String fullscreenDay = null;
        long lastCheckMs = 0L;
        long lastPauseMs = 0L;
        long lastFullscreenMs = 0L;
        boolean reading = true;
        Map pending = null;
        while (reading) {
            // Elements may arrive in any order and any subset, so the loop runs until the decoder
            // reports -1, the end of the structure.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    // The current etag is passed in as the previous value, and the nullable
                    // decoder allows an explicit null here.
                    etag = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, etag);
                    seen0 |= 1;
                    continue;
                case 1:
                    lastCheckMs = composite.decodeLongElement(descriptor, 1);
                    seen0 |= 2;
                    continue;
                case 2:
                    counts = (Map) composite.decodeSerializableElement(descriptor, 2, (KSerializer) childSerializers[2].getValue(), counts);
                    seen0 |= 4;
                    continue;
                case 3:
                    lastShown = (Map) composite.decodeSerializableElement(descriptor, 3, (KSerializer) childSerializers[3].getValue(), lastShown);
                    seen0 |= 0x8;
                    continue;
                case 4:
                    lastPauseMs = composite.decodeLongElement(descriptor, 4);
                    seen0 |= 0x10;
                    continue;
                case 5:
                    pauseDay = composite.decodeStringElement(descriptor, 5);
                    seen0 |= 0x20;
                    continue;
                case 6:
                    pausesToday = composite.decodeIntElement(descriptor, 6);
                    seen0 |= 0x40;
                    continue;
                case 7:
                    lastFullscreenMs = composite.decodeLongElement(descriptor, 7);
                    seen0 |= 0x80;
                    continue;
                case 8:
                    fullscreenDay = composite.decodeStringElement(descriptor, 8);
                    seen0 |= 0x100;
                    continue;
                case 9:
                    fullscreensToday = composite.decodeIntElement(descriptor, 9);
                    seen0 |= 0x200;
                    continue;
                case 10:
                    pending = (Map) composite.decodeSerializableElement(descriptor, 10, (KSerializer) childSerializers[10].getValue(), pending);
                    seen0 |= 0x400;
                    continue;
                default:
                    // Any index outside 0..10 is routed to throwUnknownField; the return only
                    // satisfies the compiler's need for a value.
                    Preconditions.throwUnknownField(index);
                    return null;
            }
        }
        // The structure is closed before the object is built, so the decoder sees a complete
        // structure even when most elements were skipped.
        composite.endStructure(descriptor);
        return new AdState(seen0, etag, lastCheckMs, counts, lastShown, lastPauseMs, pauseDay, pausesToday,
                lastFullscreenMs, fullscreenDay, fullscreensToday, pending);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] childSerializers = AdState.childSerializers;
        // Slot order mirrors the descriptor. Slot 0 wraps the String serializer as nullable
        // because etag may be null, while pauseDay and fullscreenDay in slots 5 and 8 use the
        // non-null form.
        Object[] serializers = new KSerializer[11];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = BuiltinSerializersKt.getNullable(stringSerializer);
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        serializers[1] = longSerializer;
        serializers[2] = childSerializers[2].getValue();
        serializers[3] = childSerializers[3].getValue();
        serializers[4] = longSerializer;
        serializers[5] = stringSerializer;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        serializers[6] = intSerializer;
        serializers[7] = longSerializer;
        serializers[8] = stringSerializer;
        serializers[9] = intSerializer;
        serializers[10] = childSerializers[10].getValue();
        return (KSerializer[]) serializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        AdState state = (AdState) value;
        // Forces a NullPointerException at once if value is null, before the encoder opens a
        // structure.
        state.getClass();
        Map pending = state.pending;
        int fullscreensToday = state.fullscreensToday;
        String fullscreenDay = state.fullscreenDay;
        long lastFullscreenMs = state.lastFullscreenMs;
        int pausesToday = state.pausesToday;
        String pauseDay = state.pauseDay;
        long lastPauseMs = state.lastPauseMs;
        Map lastShown = state.lastShown;
        Map counts = state.counts;
        long lastCheckMs = state.lastCheckMs;
        String etag = state.etag;
        SerialDescriptor descriptor = AdStateSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        Lazy[] childSerializers = AdState.childSerializers;
        // Every element follows the same rule: write it if the encoder wants defaults or the value
        // is not the default. The defaults are null for etag, 0 for the longs and ints, an empty
        // map for the maps, and an empty string for the day fields. For example, lastCheckMs = 0
        // with defaults off is left out, and a later decode then leaves bit 2 of the mask clear.
        if (output.shouldEncodeElementDefault(descriptor, 0) || etag != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, etag);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || lastCheckMs != 0L) {
            output.encodeLongElement(descriptor, 1, lastCheckMs);
        }
        boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor, 2);
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        // The map is compared by equality with the empty map, so any empty counts map is treated
        // as the default and skipped, not only the EmptyMap instance itself.
        if (encodeDefaults || !LangUtils.areEqual(counts, emptyMap)) {
            output.encodeSerializableElement(descriptor, 2, (KSerializer) childSerializers[2].getValue(), counts);
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(lastShown, emptyMap)) {
            output.encodeSerializableElement(descriptor, 3, (KSerializer) childSerializers[3].getValue(), lastShown);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || lastPauseMs != 0L) {
            output.encodeLongElement(descriptor, 4, lastPauseMs);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(pauseDay, "")) {
            output.encodeStringElement(descriptor, 5, pauseDay);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || pausesToday != 0) {
            output.encodeIntElement(descriptor, 6, pausesToday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || lastFullscreenMs != 0L) {
            output.encodeLongElement(descriptor, 7, lastFullscreenMs);
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || !Intrinsics.areEqual(fullscreenDay, "")) {
            output.encodeStringElement(descriptor, 8, fullscreenDay);
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || fullscreensToday != 0) {
            output.encodeIntElement(descriptor, 9, fullscreensToday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || !Intrinsics.areEqual(pending, emptyMap)) {
            output.encodeSerializableElement(descriptor, 10, (KSerializer) childSerializers[10].getValue(), pending);
        }
        // Closes the structure opened at the top; this runs even when every element was skipped as
        // a default.
        output.endStructure(descriptor);
    }
}
