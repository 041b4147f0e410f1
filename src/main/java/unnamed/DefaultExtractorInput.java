/*
 * Reads an extractor's input from a DataInput while letting it look ahead. peekFully pulls bytes
 * from the source into peekBuffer without moving position, and read, readFully and skipFully take
 * bytes from the head of that buffer before they read the source again. The first peekBufferLength
 * bytes of the buffer start at the next unconsumed byte; consumePeeked keeps this true by shifting
 * the rest down after each take. position counts consumed bytes only, so peeking never changes it,
 * and resetPeekPosition moves lookahead back to the first unconsumed byte.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * An ExtractorInput over a DataInput. Peeked bytes are kept in a buffer and handed out again by
 * the next reads, so peeking never loses data.
 */
public final class DefaultExtractorInput implements ExtractorInput {
    private final DataInput source;
    private final long length;
    private long position;
    /**
     * Starts at 64 KiB; peekFully enlarges it when one lookahead would run past its end, and it
     * never shrinks.
     */
    private byte[] peekBuffer = new byte[64 * 1024];
    private int peekBufferPosition;
    private int peekBufferLength;

    /** length is the input's total length, or -1 when unknown. */
    public DefaultExtractorInput(DataInput source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        // While any peeked bytes remain, only those are returned, even when there are fewer than
        // length; the source is read only when the buffer is empty or length is 0. A -1 from the
        // source leaves position unchanged.
        int read = fromPeekBuffer(target, offset, length);
        if (read == 0) {
            read = source.read(target, offset, length);
        }
        if (read != -1) position += read;
        return read;
    }

    /** Reads length bytes; returns false at the end of input before any byte when allowed. */
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        int done = fromPeekBuffer(target, offset, length);
        while (done < length) {
            int read = source.read(target, offset + done, length - done);
            if (read == -1) {
                if (allowEndOfInput && done == 0) return false;
                throw new EOFException();
            }
            done += read;
        }
        position += done;
        return true;
    }

    /** Skips length bytes; returns false at the end of input before any byte when allowed. */
    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        // Capped at 4 KiB; for a zero length the array is empty and the loop never runs.
        byte[] scratch = new byte[Math.min(length, 4096)];
        int done = Math.min(peekBufferLength, length);
        consumePeeked(done);
        while (done < length) {
            int read = source.read(scratch, 0, Math.min(scratch.length, length - done));
            if (read == -1) {
                if (allowEndOfInput && done == 0) return false;
                throw new EOFException();
            }
            done += read;
        }
        position += done;
        return true;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        int end = peekBufferPosition + length;
        if (end > peekBuffer.length) {
            // Grows to at least double the size, so repeated small peeks don't copy each time;
            // e.g. a 64 KiB buffer, peek position 60 KiB and an 8 KiB peek give end 68 KiB and a
            // new size of 128 KiB.
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        // Bytes already buffered past the peek position are reused, so peeking the same range
        // again after resetPeekPosition reads nothing new from the source.
        while (peekBufferLength < end) {
            int read = source.read(peekBuffer, peekBufferLength, end - peekBufferLength);
            if (read == -1) throw new EOFException();
            peekBufferLength += read;
        }
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, length);
        peekBufferPosition = end;
    }

    @Override
    public void resetPeekPosition() {
        peekBufferPosition = 0;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }

    private int fromPeekBuffer(byte[] target, int offset, int length) {
        int count = Math.min(peekBufferLength, length);
        if (count == 0) return 0;
        System.arraycopy(peekBuffer, 0, target, offset, count);
        consumePeeked(count);
        return count;
    }

    private void consumePeeked(int count) {
        peekBufferLength -= count;
        // The peek position moves back with the consumed bytes so it still points at the same
        // data; e.g. 10 buffered with peek position 10, consuming 4 leaves 6 buffered and peek
        // position 6, clamped at 0 when the peek position was behind.
        peekBufferPosition = Math.max(0, peekBufferPosition - count);
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekBufferLength);
    }
}
