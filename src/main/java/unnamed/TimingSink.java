package unnamed;

import java.util.PriorityQueue;

/**
 * Holds back SEI messages until they can be written in presentation order: a video stream with
 * reordered frames (B-frames) delivers them in decode order. At most maxSize messages wait; each
 * one more lets the earliest go to the caption writer.
 */
public final class TimingSink {
    private static final long TIME_UNSET = -9223372036854775807L;

    private final TrackExtractor reader;
    private final PriorityQueue<Message> pending = new PriorityQueue<>();
    private int maxSize;
    private long order;

    public TimingSink(TrackExtractor reader) {
        this.reader = reader;
    }

    /** Sets how many messages may wait, the stream's reorder depth; extra ones are written now. */
    public void setTrackId(int maxSize) {
        this.maxSize = Math.max(0, maxSize);
        flushDownTo(this.maxSize);
    }

    public void setSequenceId(int maxSize) {
        setTrackId(maxSize);
    }

    /** Writes the waiting messages down to size left. */
    public void setOffset(int size) {
        flushDownTo(size);
    }

    public void reset(int size) {
        flushDownTo(size);
    }

    /** Takes the SEI message in buffer, from its position on, for the sample at timeUs. */
    public void sampleData(long timeUs, ParsableByteArray buffer) {
        if (maxSize == 0 || timeUs == TIME_UNSET) {
            reader.consume(timeUs, buffer);
            return;
        }
        int length = buffer.bytesLeft();
        byte[] copy = new byte[length];
        buffer.readBytes(copy, 0, length);
        pending.add(new Message(timeUs, order++, copy));
        flushDownTo(maxSize);
    }

    public void appendSei(long timeUs, ParsableByteArray buffer) {
        sampleData(timeUs, buffer);
    }

    private void flushDownTo(int size) {
        while (pending.size() > size) {
            Message message = pending.poll();
            reader.consume(message.timeUs, new ParsableByteArray(message.data.length, message.data));
        }
    }

    private static final class Message implements Comparable<Message> {
        final long timeUs;
        final long order;
        final byte[] data;

        Message(long timeUs, long order, byte[] data) {
            this.timeUs = timeUs;
            this.order = order;
            this.data = data;
        }

        @Override
        public int compareTo(Message other) {
            int byTime = Long.compare(timeUs, other.timeUs);
            return byTime != 0 ? byTime : Long.compare(order, other.order);
        }
    }
}
