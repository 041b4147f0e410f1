package unnamed;

public final class RequestList {
    private RequestList() {
    }

    /** A builder for an immutable list. */
    public static RequestTask builder() {
        return RequestBuilder.i();
    }
}
