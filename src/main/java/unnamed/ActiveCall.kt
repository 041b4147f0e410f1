package unnamed

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/** A call run through the dispatcher of [client] (an AppComponents of kind 7). */
class ActiveCall(@JvmField val client: Client, @JvmField val request: Request) {
    /** The HTTP client that sends the request and the dispatcher that schedules it. */
    class Client(@JvmField val http: OkHttpClient, @JvmField val dispatcher: AppComponents)

    @JvmField
    @Volatile
    var failure: IOException? = null

    fun noteFailure(e: IOException) {
        failure = e
    }
}
