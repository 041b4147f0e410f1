/*
 * Lets an extractor look ahead in a forward-only source. peekFully pulls bytes into a growable
 * buffer without moving position, and read drains that buffer before asking the source again, so
 * each peeked byte is handed out once. position counts only bytes returned by read, while
 * peekBufferPosition marks how far the current peek has reached into the buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/** An extractor input over an opened source; peeked bytes are kept until they are read. */
public final class DataSourceInput implements ExtractorInput {
    private final UpstreamSource source;
    private final long length;
    /** Absolute position of the next byte read. */
    public long position;
    private byte[] peekBuffer = new byte[8192];
    private int peekBufferLength;
    private int peekBufferPosition;

    public DataSourceInput(UpstreamSource source, long position, long length) {
        this.source = source;
        this.position = position;
        // Stores the end offset rather than the size: for example, position 100 and length 50 give
        // 150, while -1 stays -1 for an unknown length.
        this.length = length == -1 ? -1 : position + length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read;
        if (peekBufferLength > 0) {
            read = Math.min(length, peekBufferLength);
            System.arraycopy(peekBuffer, 0, buffer, offset, read);
            // Shifts the unread rest to the front, so buffered bytes always start at index 0, and
            // moves the peek mark back by the same amount without going below 0. For example, with
            // 10 bytes buffered and the peek mark at 6, a read of 4 leaves 6 bytes with the mark
            // at 2.
            System.arraycopy(peekBuffer, read, peekBuffer, 0, peekBufferLength - read);
            peekBufferLength -= read;
            peekBufferPosition = Math.max(0, peekBufferPosition - read);
        } else {
            read = source.read(buffer, offset, length);
            if (read == -1) {
                return -1;
            }
        }
        position += read;
        return read;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void resetPeekPosition() {
        // Rewinds peeking to the next unread byte without dropping any buffered data.
        peekBufferPosition = 0;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        // Each peek continues from where the previous one ended until resetPeekPosition is called.
        // The buffer grows to the larger of end and double its size.
        int end = peekBufferPosition + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        // Fetches only the bytes the buffer lacks, so bytes already peeked are not read from the
        // source again. Reaching the end of the source first throws EOFException and keeps what
        // was buffered.
        while (peekBufferLength < end) {
            int read = source.read(peekBuffer, peekBufferLength, end - peekBufferLength);
            if (read == -1) {
                throw new EOFException();
            }
            peekBufferLength += read;
        }
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, length);
        peekBufferPosition = end;
    }
}
