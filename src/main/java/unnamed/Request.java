package unnamed;

/** The immutable list that RequestBuilder's factories return; l is the empty one. */
public final class Request extends RequestBuilder {
    public static final Request l = new Request(new Object[0], 0);

    Request(Object[] items, int size) {
        super(items, size);
    }
}
