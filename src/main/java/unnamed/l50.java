package unnamed;

/** The writable side of a connection's stream. */
public interface l50 extends okio.Sink {
}
