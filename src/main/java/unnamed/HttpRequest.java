package unnamed;

import okhttp3.Request;

/** A request built once from its builder, for HttpCall. */
public final class HttpRequest {
    public final Request request;

    public HttpRequest(Request.Builder builder) {
        this.request = builder.build();
    }
}
