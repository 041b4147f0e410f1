package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Writes protobuf wire format to a stream through a buffer; position counts the buffered bytes,
 * which flush() writes out; a failed write throws UncheckedIOException. Static methods give
 * encoded sizes.
 */
public final class CodedOutputStream {
    private final OutputStream output;
    private final byte[] buffer;
    public int position;

    public CodedOutputStream(OutputStream output, int bufferSize) {
        this.output = output;
        this.buffer = new byte[Math.max(bufferSize, 20)];
    }

    /** The size of a field's tag. */
    public static int h(int fieldNumber) {
        return varint32Size(fieldNumber << 3);
    }

    /** The size of an unsigned 64-bit varint. */
    public static int j(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    /** The size of a length-delimited bytes field, tag included. */
    public static int f(int fieldNumber, ByteString value) {
        return h(fieldNumber) + varint32Size(value.size()) + value.size();
    }

    private static int varint32Size(int value) {
        return j(value & 0xFFFFFFFFL);
    }

    /** Writes a tag: the field number and wire type. */
    public void B(int fieldNumber, int wireType) {
        writeVarint((fieldNumber << 3 | wireType) & 0xFFFFFFFFL);
    }

    /** Writes an unsigned 64-bit varint field. */
    public void E(int fieldNumber, long value) {
        B(fieldNumber, 0);
        writeVarint(value);
    }

    /** Writes a fixed 64-bit field, little-endian. */
    public void t(int fieldNumber, long value) {
        B(fieldNumber, 1);
        for (int i = 0; i < 8; i++) writeByte((int) (value >>> (8 * i)));
    }

    /** Writes a fixed 32-bit field, little-endian. */
    public void r(int fieldNumber, int value) {
        B(fieldNumber, 5);
        for (int i = 0; i < 4; i++) writeByte(value >>> (8 * i));
    }

    /** Writes a length-delimited bytes field. */
    public void p(int fieldNumber, ByteString value) {
        B(fieldNumber, 2);
        writeVarint(value.size());
        flush();
        try {
            value.writeTo(output);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() {
        if (position > 0) {
            try {
                output.write(buffer, 0, position);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            position = 0;
        }
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((int) value);
    }

    private void writeByte(int value) {
        if (position == buffer.length) flush();
        buffer[position++] = (byte) value;
    }
}
