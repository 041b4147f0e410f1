/*
 * Converts an ApplyRequest to and from kotlinx.serialization encoders as four required elements in
 * a fixed index order: ts (a long), nonce (a string), changes (through SyncChangesSerializer) and
 * base (a map whose serializer comes lazily from slot 3 of ApplyRequest.childSerializers). The
 * static descriptor is shared by deserialize, serialize and getDescriptor, so each method's
 * indices must match the order of the addElement calls. Decoding records which elements arrived in
 * a bit mask that is passed to the ApplyRequest constructor with the values.
 */
package unnamed;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import java.util.Map;

public final class ApplyRequestSerializer implements GeneratedSerializer {

    /**
     * INSTANCE must be declared before the static block, which passes it into the descriptor.
     * Static initializers run in text order, so moving it below would give the descriptor a null
     * serializer.
     */
    public static final ApplyRequestSerializer INSTANCE = new ApplyRequestSerializer();

    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor =
                new PluginGeneratedSerialDescriptor(
                        "com.fenrevel.core.data.sync.SyncProtocol.ApplyRequest", INSTANCE, 4);
        // The false flag marks each element as not optional.
        pluginGeneratedSerialDescriptor.addElement("ts", false);
        pluginGeneratedSerialDescriptor.addElement("nonce", false);
        pluginGeneratedSerialDescriptor.addElement("changes", false);
        pluginGeneratedSerialDescriptor.addElement("base", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializerArr = ApplyRequest.childSerializers;
        // The decoder chooses the order of elements, so the loop asks for the next index each time
        // and stops at -1, the end-of-structure marker.
        boolean reading = true;
        // Each element index sets one bit: ts sets 1, nonce 2, changes 4 and base 8. For example,
        // input holding only ts and changes leaves the mask at 5, and a full object gives 15.
        int seenMask = 0;
        long ts = 0;
        String nonce = null;
        EntrySource entrySource = null;
        Map map = null;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            if (decodeElementIndex != 3) {
                                // An index outside 0..3 is reported through DecodingErrors. The
                                // null return is reached only if that call does not throw.
                                DecodingErrors.throwUnknownIndex(decodeElementIndex);
                                return null;
                            }
                            // The map read so far is passed as the previous value, so a repeated
                            // base element is decoded with the earlier map available.
                            map =
                                    (Map)
                                            beginStructure.decodeSerializableElement(
                                                    serialDescriptor,
                                                    3,
                                                    (KSerializer) lazySerializerArr[3].getValue(),
                                                    map);
                            seenMask |= 8;
                        } else {
                            entrySource =
                                    (EntrySource)
                                            beginStructure.decodeSerializableElement(
                                                    serialDescriptor,
                                                    2,
                                                    SyncChangesSerializer.INSTANCE,
                                                    entrySource);
                            seenMask |= 4;
                        }
                    } else {
                        nonce = beginStructure.decodeStringElement(serialDescriptor, 1);
                        seenMask |= 2;
                    }
                } else {
                    ts = beginStructure.decodeLongElement(serialDescriptor, 0);
                    seenMask |= 1;
                }
            } else {
                reading = false;
            }
        }
        // Closes the structure opened above. No check for absent elements is made here; only the
        // mask is passed on.
        beginStructure.endStructure(serialDescriptor);
        return new ApplyRequest(seenMask, ts, nonce, entrySource, map);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializerArr = ApplyRequest.childSerializers;
        // Serializers are listed in element index order. The map serializer is resolved from the
        // same lazy slot used by deserialize and serialize.
        return new KSerializer[]{
            LongSerializer.INSTANCE,
            StringSerializer.INSTANCE,
            SyncChangesSerializer.INSTANCE,
            (KSerializer) lazySerializerArr[3].getValue()
        };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ApplyRequest applyRequest = (ApplyRequest) obj;
        // getClass() only serves to throw NullPointerException when obj is null, before anything
        // is written.
        applyRequest.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializerArr = ApplyRequest.childSerializers;
        beginStructure.encodeLongElement(serialDescriptor, 0, applyRequest.ts);
        beginStructure.encodeStringElement(serialDescriptor, 1, applyRequest.nonce);
        beginStructure.encodeSerializableElement(
                serialDescriptor, 2, SyncChangesSerializer.INSTANCE, applyRequest.changes);
        beginStructure.encodeSerializableElement(
                serialDescriptor, 3, (KSerializer) lazySerializerArr[3].getValue(), applyRequest.base);
        beginStructure.endStructure(serialDescriptor);
    }
}
