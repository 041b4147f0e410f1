/*
 * a() receives a response and r() receives an IOException; both hand the outcome to the dn sink.
 * Mode 0 passes the response with the shared ResponseSinkHolder.INSTANCE and resumes with the raw
 * exception. Every other mode wraps the response in a ResponseWrapper and translates the exception
 * first.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

// Resumes a suspended continuation from an HTTP callback; mode 1 maps failures to the app's exceptions.
public final class NetworkCallback implements km {

    public final dn sink;
    /**
     * Only 0 is tested; any other value takes the default branches.
     */
    public final byte mode;

    public NetworkCallback(dn sink, byte mode) {
        this.mode = mode;
        this.sink = sink;
    }

    @Override
    public final void a(u72 call, dd2 response) {
        switch (mode) {
            case 0:
                sink.i(response, ResponseSinkHolder.INSTANCE);
                break;
            default:
                sink.i(response, new ResponseWrapper(response));
        }
    }

    @Override
    public final void r(u72 call, IOException exception) {
        switch (mode) {
            case 0:
                // Unlike the default branch, mode 0 resumes without checking sink.v().
                sink.f(new jd2(exception));
                break;
            default:
                // A cancelled continuation is not resumed.
                if (!(sink.v() instanceof fn)) {
                    // A NetworkException is passed through unchanged; only other IOExceptions are
                    // translated.
                    if (!(exception instanceof NetworkException)) {
                        // Both socket timeouts and other interrupted I/O become
                        // ResponseTimeoutException, with the original kept as the cause.
                        if (exception instanceof SocketTimeoutException || exception instanceof InterruptedIOException) {
                            exception = new ResponseTimeoutException("The server did not respond in time", exception);
                        } else if (exception instanceof UnknownHostException) {
                            exception = new HostResolutionException("The server address could not be resolved", exception);
                        } else {
                            // Falls back to "Network error" when the exception has no message, so
                            // the new exception always carries text.
                            String message = exception.getMessage();
                            if (message == null) {
                                message = "Network error";
                            }
                            exception = new NetworkErrorException(message, exception);
                        }
                    }
                    sink.f(new jd2(exception));
                }
        }
    }
}
