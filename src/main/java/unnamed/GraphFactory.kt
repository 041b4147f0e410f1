package unnamed

import okhttp3.OkHttpClient

/** Builds the shared parts of [AppComponent]. */
class GraphFactory {
    /** The app's client; an [HttpClient], as the crash upload task casts it. */
    fun httpClient(): HttpClient = HttpClient(OkHttpClient.Builder())
}
