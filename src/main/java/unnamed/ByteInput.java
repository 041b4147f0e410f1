package unnamed;

import java.io.IOException;

/** Bytes read in chunks into a buffer: read returns the count read, or -1 at the end. */
public interface ByteInput {
    long read(long byteCount, Buffer2 sink) throws IOException;

    Timeout2 timeout();

    void close() throws IOException;
}
