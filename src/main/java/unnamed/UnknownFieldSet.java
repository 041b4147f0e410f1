/*
 * Keeps protocol buffer fields that a parser did not recognise, in parallel tag and value arrays,
 * so they can be measured and written back. A tag holds the field number above three wire-type
 * bits. Values are Long for varint and 64-bit fields, Integer for 32-bit fields, ByteString for
 * length-delimited fields and a nested UnknownFieldSet for groups. storeField appends to a mutable
 * set and grows the arrays through ensureCapacity. getSerializedSize sums the encoded length once
 * and caches it, and writeTo emits the fields in stored order.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * EMPTY is shared and not mutable, so storeField on it throws.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public boolean isMutable;
    public Object[] values;
    public int[] tags;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean isMutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.isMutable = isMutable;
    }

    /**
     * Grows to the larger of the request and 1.5 times count, and never below 8. With count 10,
     * arrays of length 10 and a request of 11, grown is 15, so both arrays become length 15.
     */
    public final void ensureCapacity(int capacity) {
        int[] currentTags = this.tags;
        if (capacity > currentTags.length) {
            int currentCount = this.count;
            int grown = (currentCount / 2) + currentCount;
            if (grown >= capacity) {
                capacity = grown;
            }
            if (capacity < 8) {
                capacity = 8;
            }
            this.tags = Arrays.copyOf(currentTags, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
    }

    public final int getSerializedSize() {
        int memoized = this.memoizedSize;
        // A cached size is returned without walking the fields again.
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            // Tag 26 splits into field number 3 and wire type 2, a length-delimited field.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                long longValue = ((Long) this.values[i]).longValue();
                int tagSize = CodedOutputStream.h(fieldNumber);
                int valueSize = CodedOutputStream.j(longValue);
                size += valueSize + tagSize;
            } else if (wireType == 1) {
                ((Long) this.values[i]).longValue();
                // Wire type 1 adds a fixed 8 value bytes, and wire type 5 adds 4.
                size += CodedOutputStream.h(fieldNumber) + 8;
            } else if (wireType == 2) {
                size += CodedOutputStream.f(fieldNumber, (ByteString) this.values[i]);
            } else if (wireType == 3) {
                // A group is counted twice for its field number because it carries both a start
                // and an end marker, plus the nested set's own size.
                int tagSize = CodedOutputStream.h(fieldNumber) * 2;
                int groupSize = ((UnknownFieldSet) this.values[i]).getSerializedSize();
                size += groupSize + tagSize;
            } else if (wireType == 5) {
                ((Integer) this.values[i]).intValue();
                size += CodedOutputStream.h(fieldNumber) + 4;
            } else {
                // Wire types 4, 6 and 7 land here. The checked exception is wrapped in an
                // unchecked IllegalStateException.
                throw new IllegalStateException(ProtocolException2.invalidWireType());
            }
        }
        this.memoizedSize = size;
        return size;
    }

    public final void storeField(int tag, Object value) {
        // Only mutable sets accept new fields; any other set throws UnsupportedOperationException.
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
        ensureCapacity(this.count + 1);
        int[] tags = this.tags;
        int index = this.count;
        // Appending at count keeps the fields in arrival order, which writeTo reproduces.
        tags[index] = tag;
        this.values[index] = value;
        this.count = index + 1;
    }

    public final void writeTo(ProtoWriter protoWriter) {
        // An empty set writes nothing.
        if (this.count != 0) {
            CodedOutputStream codedOutputStream = (CodedOutputStream) protoWriter.output;
            for (int i = 0; i < this.count; i++) {
                int tag = this.tags[i];
                Object value = this.values[i];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType != 0) {
                    if (wireType != 1) {
                        if (wireType != 2) {
                            if (wireType != 3) {
                                if (wireType != 5) {
                                    // Hands the error to ThrowHelpers.rethrow. The return stops
                                    // writing if that call ever comes back.
                                    ThrowHelpers.rethrow(ProtocolException2.invalidWireType());
                                    return;
                                }
                                codedOutputStream.r(fieldNumber, ((Integer) value).intValue());
                            } else {
                                // The nested set is written through the same protoWriter between
                                // the field number paired with 3 and with 4, the protobuf
                                // start-group and end-group wire types.
                                codedOutputStream.B(fieldNumber, 3);
                                ((UnknownFieldSet) value).writeTo(protoWriter);
                                codedOutputStream.B(fieldNumber, 4);
                            }
                        } else {
                            codedOutputStream.p(fieldNumber, (ByteString) value);
                        }
                    } else {
                        codedOutputStream.t(fieldNumber, ((Long) value).longValue());
                    }
                } else {
                    codedOutputStream.E(fieldNumber, ((Long) value).longValue());
                }
            }
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) obj;
        // Only the first count entries take part. Slack capacity is ignored, so sets whose arrays
        // differ in length can still be equal.
        int count = this.count;
        if (count != other.count) {
            return false;
        }
        int[] tags = this.tags;
        int[] otherTags = other.tags;
        for (int i = 0; i < count; i++) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }
        Object[] values = this.values;
        Object[] otherValues = other.values;
        int valueCount = this.count;
        for (int i = 0; i < valueCount; i++) {
            // Each value uses its own equals, so nested groups are compared recursively.
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int count = this.count;
        // Covers the same parts as equals: count, and tags and values up to count. For an empty
        // set, (527 + 0) * 31 = 16337, then (16337 + 17) * 31 = 506974, plus 17 gives 506991.
        int result = (527 + count) * 31;
        int[] tags = this.tags;
        int valuesHash = 17;
        int tagsHash = 17;
        for (int i = 0; i < count; i++) {
            tagsHash = (tagsHash * 31) + tags[i];
        }
        int combined = (result + tagsHash) * 31;
        Object[] values = this.values;
        int valueCount = this.count;
        for (int i = 0; i < valueCount; i++) {
            valuesHash = (valuesHash * 31) + values[i].hashCode();
        }
        return combined + valuesHash;
    }
}
