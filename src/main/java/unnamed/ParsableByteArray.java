package unnamed;

import java.util.Arrays;

/** A byte array read from position up to limit; reads are big-endian. */
public class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray() {
        data = new byte[0];
    }

    public ParsableByteArray(int limit) {
        data = new byte[limit];
        this.limit = limit;
    }

    public ParsableByteArray(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
    }

    /** Empties the array: position and limit go to 0. */
    public void reset() {
        position = 0;
        limit = 0;
    }

    /** Makes the first limit bytes readable from 0, growing the array when it is too small. */
    public void reset(int limit) {
        if (data.length < limit) data = new byte[limit];
        reset(limit, data);
    }

    /** Reads the first limit bytes of data, from 0. */
    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public final void writeBytes(int limit, byte[] data) {
        reset(limit, data);
    }

    public final void compact(int limit, byte[] data) {
        reset(limit, data);
    }

    /** Grows the array to at least size bytes, keeping its content. */
    public final void ensureCapacity(int size) {
        if (data.length < size) data = Arrays.copyOf(data, size);
    }

    public final int bytesLeft() {
        return limit - position;
    }

    public final void setLimit(int limit) {
        if (limit < 0 || limit > data.length) throw new IllegalArgumentException("limit " + limit);
        this.limit = limit;
    }

    public final void setPosition(int position) {
        if (position < 0 || position > limit) throw new IllegalArgumentException("position " + position);
        this.position = position;
    }

    public final int bytesRemaining() {
        return bytesLeft();
    }

    public final void readFully(byte[] buffer, int offset, int length) {
        readBytes(buffer, offset, length);
    }

    public final void skipBytes(int count) {
        setPosition(position + count);
    }

    public final void skip(int count) {
        skipBytes(count);
    }

    public final void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public final int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public final int readUnsignedShort() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public final int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    /** Reads a number in UTF-8's multi-byte form (up to 7 bytes, as FLAC frame headers use). */
    public final long readUtf8Long() {
        int first = data[position];
        int length = 0;
        for (int bit = 7; bit >= 0; bit--) {
            if ((first & (1 << bit)) == 0) {
                length = bit < 6 ? 7 - bit : bit == 7 ? 1 : 0;
                break;
            }
        }
        if (length == 0) throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + first);
        long value = length == 1 ? first : first & (0x7F >> length);
        for (int i = 1; i < length; i++) {
            int next = data[position + i];
            if ((next & 0xC0) != 0x80) throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
            value = (value << 6) | (next & 0x3F);
        }
        position += length;
        return value;
    }
}
