package unnamed

import okhttp3.OkHttpClient

/** Builds the shared parts of [AppComponent]. */
class GraphFactory {
    fun httpClient(): OkHttpClient = OkHttpClient.Builder().build()
}
