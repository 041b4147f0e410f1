/*
 * An okio ForwardingSink in which each write is checked against the length limit before it reaches
 * the delegate, the running count grows only after the delegate accepts the bytes, and a second
 * close does nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * The write end of a session: counts the bytes written and refuses more than contentLength (-1 for
 * no limit). closeDelegate closes the underlying sink with this one.
 */
public final class SinkStream extends ForwardingSink implements StreamSink {
    public final StreamSession session;
    public final long contentLength;
    public final boolean closeDelegate;
    public long bytesWritten;
    public boolean closed;

    public SinkStream(StreamSession session, Sink delegate, long contentLength, boolean closeDelegate) {
        super(delegate);
        this.session = session;
        this.contentLength = contentLength;
        this.closeDelegate = closeDelegate;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // The total after this write is checked: with contentLength 10 and 8 bytes written, a
        // 3-byte write fails as 11 bytes and nothing reaches the delegate.
        if (contentLength != -1L && bytesWritten + byteCount > contentLength) {
            throw new ProtocolException("expected " + contentLength + " bytes but received " + (bytesWritten + byteCount));
        }
        super.write(source, byteCount);
        // Counted after the delegate write, so a write that throws leaves the count unchanged.
        bytesWritten += byteCount;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        // Set before closing or flushing, so a later close returns at once even if this one
        // throws.
        closed = true;
        if (closeDelegate) {
            super.close();
        } else {
            flush();
        }
    }
}
