package unnamed;

/**
 * An HTTP/1.1 exchange on one connection: stream holds the connection's sink, state the step
 * the exchange is at (3 = reading the response headers, once the request body is closed).
 */
public final class Http1Codec {
    public final Stream stream;
    public int state;

    public Http1Codec(Sink connectionSink) {
        this.stream = new Stream(connectionSink);
    }

    /** The connection's byte streams. */
    public static final class Stream {
        public final Sink sink;

        public Stream(Sink sink) {
            this.sink = sink;
        }
    }
}
