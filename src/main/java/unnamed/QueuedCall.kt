package unnamed

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Response

/** An asynchronous call waiting in, or running from, the dispatcher's queues. */
class QueuedCall(@JvmField val call: ActiveCall, @JvmField val callback: Callback) : Runnable {
    interface Callback {
        fun onFailure(call: ActiveCall, e: IOException)

        fun onResponse(call: ActiveCall, response: Response)
    }

    /** Running calls to the same host; shared by the calls of one host (AppComponents.promoteAndExecute). */
    @JvmField
    @Volatile
    var callsPerHost = AtomicInteger(0)

    override fun run() {
        try {
            val response = call.client.http.newCall(call.request).execute()
            callback.onResponse(call, response)
        } catch (e: IOException) {
            call.noteFailure(e)
            callback.onFailure(call, e)
        } finally {
            AppComponents.promoteAndExecute(call.client.dispatcher, null, null, this, 3)
        }
    }
}
