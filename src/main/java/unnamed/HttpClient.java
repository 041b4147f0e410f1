package unnamed;

import okhttp3.OkHttpClient;

/** The app's OkHttp client; a changed copy is built from newBuilder(). */
public class HttpClient extends OkHttpClient {
    public HttpClient(OkHttpClient.Builder builder) {
        super(builder);
    }
}
