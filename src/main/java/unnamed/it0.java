package unnamed;

/** Reads an HTTP/2 connection's frames; j is the connection. */
public final class it0 {
    public final Object j;

    public it0(o11 connection) {
        this.j = connection;
    }
}
