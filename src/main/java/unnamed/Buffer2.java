package unnamed;

import okio.Segment;
import okio.SegmentPool;

/** Bytes in a circular list of segments: head is the first, size the byte count. */
public final class Buffer2 implements BufferedInput {
    public Segment head;
    public long size;

    /** The tail segment, or a new one appended when the tail has fewer than minimumCapacity free bytes. */
    public Segment writableSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > Segment.SIZE) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        if (head == null) {
            Segment result = SegmentPool.take();
            head = result;
            result.prev = result;
            result.next = result;
            return result;
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > Segment.SIZE || !tail.owner) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    /** Drops byteCount bytes from the front; fewer held is an EOFException. */
    public void skip(long byteCount) {
        while (byteCount > 0) {
            Segment segment = head;
            if (segment == null) {
                throw Buffer2.<RuntimeException>sneakyThrow(new java.io.EOFException());
            }
            int count = (int) Math.min(byteCount, segment.limit - segment.pos);
            size -= count;
            byteCount -= count;
            segment.pos += count;
            if (segment.pos == segment.limit) {
                head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
