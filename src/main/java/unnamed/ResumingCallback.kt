/*
 * Adapts OkHttp's enqueue callbacks to a suspended coroutine; OkHttp calls one of the two methods
 * per enqueued call, so the continuation is resumed once.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback

/** Resumes [continuation] with the call's response, or with its failure. */
class ResumingCallback(private val continuation: CancellableContinuation<CallResponse>) : Callback {
    override fun onResponse(call: Call, response: CallResponse) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        // The IOException is rethrown at the caller's suspension point.
        continuation.resumeWithException(e)
    }
}
