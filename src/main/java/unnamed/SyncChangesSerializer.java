/*
 * Encodes and decodes an EntrySource as a two-element structure, upserts at index 0 and deletes at
 * index 1, using the element serializers that EntrySource.childSerializers supplies lazily.
 * Decoding loops over element indexes until the decoder signals the end, records which elements
 * appeared in a bit mask handed to EntrySource, and sends any other index to unknownField.
 * Encoding skips a list equal to the empty list unless the format asks for defaults.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import java.util.List;

public final class SyncChangesSerializer implements ClassSerializer {
    public static final SyncChangesSerializer INSTANCE = new SyncChangesSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The serial name and the element names make up the wire format, so renaming any of them
        // stops already encoded data from matching; passing true marks each element optional, so
        // input may omit it.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.fenrevel.core.data.sync.SyncChanges", INSTANCE, 2);
        generated.addElement("upserts", true);
        generated.addElement("deletes", true);
        descriptor = generated;
    }

    @Override
    public final KSerializer[] childSerializers() {
        LazySerializer[] serializers = EntrySource.childSerializers;
        return new KSerializer[]{(KSerializer) serializers[0].getValue(), (KSerializer) serializers[1].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor structure = SyncChangesSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(structure);
        LazySerializer[] serializers = EntrySource.childSerializers;
        boolean reading = true;
        // Bit 1 records upserts and bit 2 deletes, e.g. input holding only deletes yields mask 2;
        // the mask goes to EntrySource's constructor.
        int seenMask = 0;
        List upserts = null;
        List deletes = null;
        while (reading) {
            int index = input.decodeElementIndex(structure);
            // -1 is the decoder's signal that no elements remain.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // The earlier value is passed back in, so a repeated element is merged or replaced
                // as the decoder decides.
                upserts = (List) input.decodeSerializableElement(structure, 0, (KSerializer) serializers[0].getValue(), upserts);
                seenMask |= 1;
            } else if (index == 1) {
                deletes = (List) input.decodeSerializableElement(structure, 1, (KSerializer) serializers[1].getValue(), deletes);
                seenMask |= 2;
            } else {
                // Any index other than 0, 1 or -1 ends decoding here without building an object.
                SerializationErrors.unknownField(index);
                return null;
            }
        }
        // Reached only after the end signal, never on the unknown-index path.
        input.endStructure(structure);
        return new EntrySource(seenMask, upserts, deletes);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        EntrySource changes = (EntrySource) value;
        // A null value fails here with NullPointerException before anything is written.
        changes.getClass();
        List deletes = changes.deletes;
        List upserts = changes.upserts;
        SerialDescriptor structure = SyncChangesSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(structure);
        LazySerializer[] serializers = EntrySource.childSerializers;
        boolean encodeDefaults = output.shouldEncodeElementDefault(structure, 0);
        EmptyListImpl empty = EmptyListImpl.INSTANCE;
        // empty lists are the defaults and are skipped unless defaults are encoded
        if (encodeDefaults || !EqualityUtils.areEqual(upserts, empty)) {
            output.encodeSerializableElement(structure, 0, (KSerializer) serializers[0].getValue(), upserts);
        }
        if (output.shouldEncodeElementDefault(structure, 1) || !EqualityUtils.areEqual(deletes, empty)) {
            output.encodeSerializableElement(structure, 1, (KSerializer) serializers[1].getValue(), deletes);
        }
        output.endStructure(structure);
    }
}
