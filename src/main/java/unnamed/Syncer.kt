/*
 * Builds a JSON scheduling event from the device id, kind, id, title and time, then posts it to
 * the endpoint the reporter gives for "sync" on the IO threads. Only failures of the request
 * itself are caught and logged.
 */
package unnamed

import android.util.Log
import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Sends scheduling events to the backend's "sync" function; a failed send is only logged. */
class Syncer(private val app: FenreVelApp, private val reporter: CrashReporter, private val client: OkHttpClient) {
    suspend fun schedule(kind: String, id: String, title: String, atMs: Long) {
        val body = JSONObject()
            .put("device", DeviceIdentity.getDeviceId(app))
            .put("kind", kind)
            .put("id", id)
            .put("title", title)
            .put("at", atMs)
            .toString()
        // The blocking execute() call runs on the IO dispatcher so the caller's thread is not held
        // during the network round trip.
        withContext(Dispatchers.IO) {
            runCatching {
                val request = Request.Builder()
                    .url(reporter.getEndpoint("sync"))
                    .post(body.toRequestBody("application/json".toMediaType()))
                    .build()
                // The response is closed unread, so an HTTP error status still counts as sent;
                // only a thrown exception reaches the log.
                client.newCall(request).execute().close()
            }.onFailure { Log.i("IwSync", "schedule not sent: ${it.message}") }
        }
    }
}
