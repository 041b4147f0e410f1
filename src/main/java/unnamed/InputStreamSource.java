/*
 * Adapts a java.io.InputStream to the Source interface. Each read checks the timeout first, then
 * fills at most the free space of one writable segment in the sink buffer. The number of bytes
 * read is added to the segment limit and to the buffer size. At end of stream it returns -1 and
 * returns an unused empty segment to the pool. An AssertionError recognised by
 * isAndroidGetsocknameError becomes an IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okio.Segment;
import okio.SegmentPool;

public final class InputStreamSource implements Source {
    public final InputStream input;
    public final Timeout2 timeoutHolder;

    public InputStreamSource(InputStream input, Timeout2 timeout2) {
        input.getClass();
        this.input = input;
        this.timeoutHolder = timeout2;
    }

    @Override
    public final void close() throws IOException {
        this.input.close();
    }

    @Override
    public final Timeout2 timeout() {
        return this.timeoutHolder;
    }

    @Override
    public final String toString() {
        return "source(" + this.input + ')';
    }

    @Override
    public final long read(long byteCount, Buffer2 sink) {
        try {
            // Fails with a NullPointerException on a null sink before any other check.
            sink.getClass();
            if (byteCount == 0) {
                return 0L;
            }
            if (byteCount < 0) {
                Preconditions.throwIllegalArgument(HttpUtils.appendLong(byteCount, "byteCount < 0: "));
                return 0L;
            }
            try {
                this.timeoutHolder.throwIfReached();
                Segment segment = sink.writableSegment(1);
                // A read is capped at the space left in the 8192-byte segment. For example,
                // byteCount 10000 with limit 100 asks the stream for 8092 bytes, so one call may
                // return fewer bytes than requested.
                int min = (int) Math.min(byteCount, 8192 - segment.limit);
                int read = this.input.read(segment.data, segment.limit, min);
                if (read != -1) {
                    segment.limit += read;
                    long readCount = read;
                    sink.size += readCount;
                    return readCount;
                }
                // At end of stream, a segment that already holds unread bytes stays in the buffer.
                if (segment.pos != segment.limit) {
                    return -1L;
                }
                // Otherwise the segment is empty, since writableSegment may have just added it, so
                // it is unlinked from the sink and recycled rather than left as an empty tail.
                sink.head = segment.pop();
                SegmentPool.recycle(segment);
                return -1L;
            } catch (AssertionError e) {
                // Only this specific AssertionError becomes an IOException, so callers can handle
                // it as an I/O failure; any other AssertionError is rethrown as is.
                if (Util.isAndroidGetsocknameError(e)) {
                    throw new IOException(e);
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
