package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** A buffered byte source: n() reads a big-endian int, m(count) that many bytes. */
public interface dq2 extends Closeable {
    int n() throws IOException;

    ul m(int byteCount) throws IOException;
}
