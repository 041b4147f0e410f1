package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The sample bytes of a SampleQueue, kept in fixed-size blocks and addressed by their absolute
 * offset in the stream.
 */
public final class SampleDataQueue {
    private static final int BLOCK_LENGTH = 65536;

    private final ArrayList<byte[]> blocks = new ArrayList<>();
    /** Absolute offset of the first block held; always a multiple of BLOCK_LENGTH. */
    private long firstBlockOffset;
    private long totalBytesWritten;

    public SampleDataQueue(TvChannelManager allocator) {
    }

    public long getTotalBytesWritten() {
        return totalBytesWritten;
    }

    /** Reads at most length bytes from input; -1 at the end of input when allowEndOfInput. */
    public int sampleData(DataInput input, int length, boolean allowEndOfInput) throws IOException {
        int offset = (int) (totalBytesWritten % BLOCK_LENGTH);
        int read = input.read(writeBlock(), offset, Math.min(length, BLOCK_LENGTH - offset));
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        totalBytesWritten += read;
        return read;
    }

    public void sampleData(ParsableByteArray data, int length) {
        while (length > 0) {
            int offset = (int) (totalBytesWritten % BLOCK_LENGTH);
            int count = Math.min(length, BLOCK_LENGTH - offset);
            data.readBytes(writeBlock(), offset, count);
            totalBytesWritten += count;
            length -= count;
        }
    }

    /** Copies size bytes starting at the absolute offset into the buffer's data. */
    public void readToBuffer(DecoderInputBuffer buffer, long offset, int size) {
        buffer.ensureSpaceForWrite(size);
        while (size > 0) {
            byte[] block = blocks.get((int) ((offset - firstBlockOffset) / BLOCK_LENGTH));
            int start = (int) (offset % BLOCK_LENGTH);
            int count = Math.min(size, BLOCK_LENGTH - start);
            buffer.data.put(block, start, count);
            offset += count;
            size -= count;
        }
    }

    /** Drops the blocks that lie wholly before the absolute offset; -1 drops nothing. */
    public void discardDownstreamTo(long absolutePosition) {
        if (absolutePosition == -1) {
            return;
        }
        while (!blocks.isEmpty() && firstBlockOffset + BLOCK_LENGTH <= absolutePosition) {
            blocks.remove(0);
            firstBlockOffset += BLOCK_LENGTH;
        }
    }

    /** The block the next byte is written to, added when the last one is full. */
    private byte[] writeBlock() {
        if (firstBlockOffset + (long) blocks.size() * BLOCK_LENGTH == totalBytesWritten) {
            blocks.add(new byte[BLOCK_LENGTH]);
        }
        return blocks.get(blocks.size() - 1);
    }
}
