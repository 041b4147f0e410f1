package unnamed;

import java.util.List;

/**
 * Serializes a two-field value, upserts and deletes, with both fields declared optional in the
 * descriptor.
 */
public final class SyncChangesSerializer implements ClassSerializer {
    public static final SyncChangesSerializer INSTANCE = new SyncChangesSerializer();
    private static final TypeDescriptor descriptor;

    static {
        GeneratedDescriptor generated = new GeneratedDescriptor("com.fenrevel.core.data.sync.SyncChanges", INSTANCE, 2);
        generated.addElement("upserts", true);
        generated.addElement("deletes", true);
        descriptor = generated;
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        LazySerializer[] serializers = EntrySource.childSerializers;
        return new ValueSerializer[]{(ValueSerializer) serializers[0].getValue(), (ValueSerializer) serializers[1].getValue()};
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor structure = SyncChangesSerializer.descriptor;
        StructureDecoder input = decoder.beginStructure(structure);
        LazySerializer[] serializers = EntrySource.childSerializers;
        boolean reading = true;
        // Bit 1 records that upserts was read and bit 2 that deletes was read. The mask is passed
        // to EntrySource together with the values.
        int seenMask = 0;
        List upserts = null;
        List deletes = null;
        while (reading) {
            // Fields may arrive in any order, and -1 ends the structure. A repeated field is
            // decoded again with the earlier value passed in.
            int index = input.decodeElementIndex(structure);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                upserts = (List) input.decodeSerializableElement(structure, 0, (ValueSerializer) serializers[0].getValue(), upserts);
                seenMask |= 1;
            } else if (index == 1) {
                deletes = (List) input.decodeSerializableElement(structure, 1, (ValueSerializer) serializers[1].getValue(), deletes);
                seenMask |= 2;
            } else {
                // An index outside 0 and 1 goes to unknownField, and no object is built.
                SerializationErrors.unknownField(index);
                return null;
            }
        }
        input.endStructure(structure);
        return new EntrySource(seenMask, upserts, deletes);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        EntrySource changes = (EntrySource) value;
        changes.getClass();
        List deletes = changes.deletes;
        List upserts = changes.upserts;
        TypeDescriptor structure = SyncChangesSerializer.descriptor;
        ValueEncoder output = encoder.beginStructure(structure);
        LazySerializer[] serializers = EntrySource.childSerializers;
        // When defaults are not encoded, an empty list is left out. Example: empty upserts with
        // two deletes writes only "deletes".
        boolean encodeDefaults = output.shouldEncodeElementDefault(structure);
        EmptyListImpl empty = EmptyListImpl.INSTANCE;
        // empty lists are the defaults and are skipped unless defaults are encoded
        if (encodeDefaults || !EqualityUtils.areEqual(upserts, empty)) {
            output.encodeSerializableElement(structure, 0, (ValueSerializer) serializers[0].getValue(), upserts);
        }
        if (output.shouldEncodeElementDefault(structure) || !EqualityUtils.areEqual(deletes, empty)) {
            output.encodeSerializableElement(structure, 1, (ValueSerializer) serializers[1].getValue(), deletes);
        }
        output.endStructure(structure);
    }
}
