/*
 * Wraps an already connected socket in Okio-backed source and sink streams. It serves as its own
 * StreamPair, so getStreams returns this object.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import okio.Okio;

/** A connected socket and the two streams over it. */
public class Connection implements StreamPair {
    public final Socket socket;
    private final SourceStream source;
    private final SinkStream sink;

    public Connection(Socket socket) throws IOException {
        this.socket = socket;
        // Okio.source and Okio.sink can throw IOException for the socket, and the constructor
        // passes that on.
        this.source = new SourceStream(null, Okio.source(socket), -1L, true);
        this.sink = new SinkStream(null, Okio.sink(socket), -1L, true);
    }

    public StreamPair getStreams() {
        return this;
    }

    @Override
    public StreamSource asBody() {
        return source;
    }

    @Override
    public StreamSink getWriter() {
        return sink;
    }
}
