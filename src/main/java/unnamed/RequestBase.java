package unnamed;

/** A request and its spec; a request made without one has none. */
public class RequestBase {
    public final RequestSpec spec;

    public RequestBase() {
        this(null);
    }

    public RequestBase(RequestSpec spec) {
        this.spec = spec;
    }
}
