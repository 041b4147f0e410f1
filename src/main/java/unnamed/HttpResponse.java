/*
 * Wraps an OkHttp Response and copies its status, headers, body and the request URL's host and
 * port into fields when constructed, so callers read fields rather than calling the response.
 */
package unnamed;

import java.io.Closeable;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The reply of an HttpCall: status, headers, body and the host and port it came from. */
public final class HttpResponse implements Closeable {
    public final Response response;
    public final int code;
    public final boolean isSuccessful;
    public final Headers headers;
    public final ResponseBody body;
    public final String host;
    public final int port;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        this.isSuccessful = response.isSuccessful();
        this.headers = response.headers();
        this.body = response.body();
        // The request is the one that produced this response, so after a redirect host and port
        // are the final ones; port is the URL's effective port, e.g. 443 for https.
        this.host = response.request().url().host();
        this.port = response.request().url().port();
    }

    @Override
    public void close() {
        response.close();
    }
}
