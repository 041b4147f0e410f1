package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** One call of client for request: execute() runs it on the calling thread, cancel() stops it. */
public final class HttpCall {
    private final Call call;

    public HttpCall(OkHttpClient client, HttpRequest request) {
        this.call = client.newCall(request.request);
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    public void cancel() {
        call.cancel();
    }
}
