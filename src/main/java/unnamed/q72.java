/*
 * Reads big-endian ints and fixed-length byte runs from an o51 through a single Okio buffer, and
 * closes the source along with it.
 */
package unnamed;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/** A buffered reader over a byte source. */
public final class q72 implements dq2 {
    public final BufferedSource a;

    public q72(o51 source) {
        this.a = Okio.buffer(source);
    }

    @Override
    public int n() throws IOException {
        return a.readInt();
    }

    @Override
    public ul m(int byteCount) throws IOException {
        // Okio throws EOFException when fewer than byteCount bytes remain.
        return new ul(a.readByteArray(byteCount));
    }

    @Override
    public void close() throws IOException {
        a.close();
    }
}
