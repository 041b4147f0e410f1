package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

/** Runs requests through [callFactory] and closes each response once the block is done with it. */
class CallFactoryNetworkClient(
    private val callFactory: CallFactory,
) {
    suspend fun <T> executeAndClose(
        request: Request,
        block: suspend (Body) -> T,
    ): T {
        val callRequest = request.toCallRequest()
        val call = NetworkCall(callFactory, callRequest)
        val response =
            suspendCancellableCoroutine<CallResponse> { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ResumingCallback(continuation))
            }
        // The response is closed when the block returns or throws, so the body must not escape it.
        return response.use { block(it.toBody()) }
    }
}

/** The request is already the OkHttp request the call runs. */
private fun Request.toCallRequest(): Request = this
