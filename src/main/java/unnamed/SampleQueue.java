package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Queues one track's samples as an extractor writes them: the bytes in a SampleDataQueue, the
 * time, flags, size, offset and format of each sample in parallel arrays, read back in order.
 */
public class SampleQueue extends SampleBuffer {
    public final SampleDataQueue dataQueue;
    /** Samples held; those before readPosition have been read. */
    public int length;
    private int readPosition;
    private long[] offsets = new long[32];
    private int[] sizes = new int[32];
    private int[] flags = new int[32];
    private long[] timesUs = new long[32];
    private MediaRequest[] formats = new MediaRequest[32];
    private MediaRequest upstreamFormat;
    private MediaRequest downstreamFormat;

    public SampleQueue(TvChannelManager allocator, Object drmSessionManager, Object eventDispatcher) {
        dataQueue = new SampleDataQueue(allocator);
    }

    @Override
    public synchronized void format(MediaRequest format) {
        upstreamFormat = format;
    }

    @Override
    public int sampleData(DataInput input, int length, boolean allowEndOfInput) throws IOException {
        return dataQueue.sampleData(input, length, allowEndOfInput);
    }

    @Override
    public void sampleData(ParsableByteArray buffer, int length, int sampleDataPart) {
        dataQueue.sampleData(buffer, length);
    }

    /** The sample ends offset bytes before the data written so far and is size bytes long. */
    @Override
    public synchronized void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoData) {
        if (length == offsets.length) {
            int capacity = length * 2;
            offsets = Arrays.copyOf(offsets, capacity);
            sizes = Arrays.copyOf(sizes, capacity);
            this.flags = Arrays.copyOf(this.flags, capacity);
            timesUs = Arrays.copyOf(timesUs, capacity);
            formats = Arrays.copyOf(formats, capacity);
        }
        offsets[length] = dataQueue.getTotalBytesWritten() - size - offset;
        sizes[length] = size;
        this.flags[length] = flags;
        timesUs[length] = timeUs + sampleOffsetUs;
        formats[length] = upstreamFormat;
        length++;
    }

    /** Whether a read would give a sample, a new format or (once loading finished) the end. */
    public synchronized boolean hasNextSample(boolean loadingFinished) {
        if (readPosition < length) {
            return true;
        }
        return loadingFinished || (upstreamFormat != null && upstreamFormat != downstreamFormat);
    }

    /**
     * Reads the next sample into buffer (-4), or a format change into formatHolder.secondary (-5),
     * or nothing (-3). At the end of a finished load the buffer gets the end-of-stream flag (-4).
     */
    public synchronized int readData(StateHolder formatHolder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished) {
        MediaRequest format = readPosition < length ? formats[readPosition] : upstreamFormat;
        if (format != null && format != downstreamFormat) {
            downstreamFormat = format;
            formatHolder.secondary = format;
            return -5;
        }
        if (readPosition == length) {
            if (loadingFinished) {
                buffer.setFlags(4);
                return -4;
            }
            return -3;
        }
        buffer.setFlags(flags[readPosition]);
        buffer.timeUs = timesUs[readPosition];
        dataQueue.readToBuffer(buffer, offsets[readPosition], sizes[readPosition]);
        readPosition++;
        return -4;
    }

    /**
     * Drops the first count samples (read or not) and returns the absolute position where the
     * data still needed starts.
     */
    public synchronized long discardSamples(int count) {
        long end = offsets[count - 1] + sizes[count - 1];
        int left = length - count;
        System.arraycopy(offsets, count, offsets, 0, left);
        System.arraycopy(sizes, count, sizes, 0, left);
        System.arraycopy(flags, count, flags, 0, left);
        System.arraycopy(timesUs, count, timesUs, 0, left);
        System.arraycopy(formats, count, formats, 0, left);
        Arrays.fill(formats, left, length, null);
        length = left;
        readPosition = Math.max(0, readPosition - count);
        return end;
    }
}
