package unnamed;

/** The write end of a connection. */
public interface StreamSink extends okio.Sink {
}
