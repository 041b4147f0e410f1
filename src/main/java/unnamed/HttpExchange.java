package unnamed;

import java.io.IOException;

/**
 * One request and its response on a call: call is the call it belongs to, pipeline the codec that
 * moves its bytes. The request and the response body each complete once.
 */
public final class HttpExchange {
    public final Object call;
    public final Object pipeline;
    public boolean requestDone;
    public boolean responseDone;
    public IOException failure;

    public HttpExchange(Call2 call, MediaPipeline pipeline) {
        this.call = call;
        this.pipeline = pipeline;
    }

    /**
     * Marks the request body (forRequest) or the response body of exchange complete; a failure is
     * kept and cancels the codec. Returns error. mask is the default-argument mask and is not read.
     */
    public static IOException bodyComplete(HttpExchange exchange, boolean forRequest, IOException error, int mask) {
        if (forRequest) {
            exchange.requestDone = true;
        } else {
            exchange.responseDone = true;
        }
        if (error != null) {
            exchange.failure = error;
            ((MediaPipeline) exchange.pipeline).cancel();
        }
        return error;
    }
}
