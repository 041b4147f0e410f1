package unnamed;

/**
 * The two ends of a connection: a source to read from and a sink to write to. Each end has two
 * names; an implementation overrides one of each.
 */
public interface StreamPair {
    default StreamSource getBuffer() {
        return asBody();
    }

    default StreamSource asBody() {
        return getBuffer();
    }

    default StreamSink getDataSource() {
        return getWriter();
    }

    default StreamSink getWriter() {
        return getDataSource();
    }
}
