package unnamed;

import okio.BufferedSink;
import okio.Okio;

/** A buffered writer over a connection's sink. */
public final class p72 implements gp2 {
    public final BufferedSink a;

    public p72(l50 sink) {
        this.a = Okio.buffer(sink);
    }
}
