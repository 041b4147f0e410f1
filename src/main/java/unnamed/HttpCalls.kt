package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

// A GET of url with the given User-Agent (OkHttp's own when blank) and extra headers. The caller
// closes the response.
suspend fun fetchResponse(client: OkHttpClient, url: String, userAgent: String, headers: Map<String, String>): Response {
    val request = Request.Builder().url(url).apply {
        if (userAgent.isNotBlank()) header("User-Agent", userAgent)
        for ((name, value) in headers) header(name, value)
    }.build()
    return withContext(Dispatchers.IO) { client.newCall(request).execute() }
}

suspend fun HttpClient.execute(url: String, userAgent: String, headers: Map<String, String>): Response =
    fetchResponse(this, url, userAgent, headers)
