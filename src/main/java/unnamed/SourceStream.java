/*
 * Wraps an okio source so reads are counted against a declared length. Each successful read adds
 * to bytesReceived, and a read that would push the total past contentLength fails. End of stream
 * passes straight through, and closing a second time does nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * The read end of a session: counts the bytes read and refuses more than contentLength (-1 for no
 * limit). closeDelegate closes the underlying source with this one.
 */
public final class SourceStream extends ForwardingSource implements StreamSource {
    public final StreamSession session;
    public final long contentLength;
    public final boolean closeDelegate;
    public long bytesReceived;
    public boolean closed;

    public SourceStream(StreamSession session, Source delegate, long contentLength, boolean closeDelegate) {
        super(delegate);
        this.session = session;
        this.contentLength = contentLength;
        this.closeDelegate = closeDelegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        long read = delegate().read(sink, byteCount);
        if (read == -1L) {
            return -1L;
        }
        long total = bytesReceived + read;
        // With contentLength 100 and 90 bytes received, a read of 20 gives total 110 and throws;
        // bytesReceived stays 90, since it is only updated after this check.
        if (contentLength != -1L && total > contentLength) {
            throw new ProtocolException("expected " + contentLength + " bytes but received " + total);
        }
        bytesReceived = total;
        return read;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        // Set before the delegate is closed, so a later close returns early even if the delegate's
        // close threw.
        closed = true;
        // When closeDelegate is false the underlying source stays open, and only this wrapper
        // refuses further reads.
        if (closeDelegate) {
            super.close();
        }
    }
}
