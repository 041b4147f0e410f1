package unnamed;

/** The read end of a connection. */
public interface StreamSource extends okio.Source {
}
