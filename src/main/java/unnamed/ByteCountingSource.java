/*
 * Wraps a delegate input and counts the bytes read through it, checking them against an expected
 * length; -1 means the length is unknown. Several events end the body: end of stream, reaching
 * exactly the expected count, close, or an IOException from the delegate. Each of these goes
 * through complete, which acts only on its first call and hands the outcome to
 * HttpExchange.bodyComplete. IOExceptions are rethrown as whatever complete returns, without being
 * declared.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class ByteCountingSource extends DelegatingInput {

    public final HttpExchange exchange;
    public final long expectedLength;
    public final boolean forRequest;
    public long bytesReceived;
    public boolean closed;
    public boolean completed;
    public boolean invokeStartEvent;

    public ByteCountingSource(HttpExchange exchange, ByteInput delegate, long expectedLength, boolean forRequest) {
        super(delegate);
        this.exchange = exchange;
        this.expectedLength = expectedLength;
        this.forRequest = forRequest;
        this.invokeStartEvent = true;
        // A zero-length body is finished before any read, so completion happens here in the
        // constructor.
        if (expectedLength == 0L) {
            this.complete((IOException)null);
        }

    }

    /**
     * The first call sets completed and reports to the exchange; any later call returns the given
     * error unchanged. The start flag is cleared here only on a successful completion that no read
     * has cleared yet.
     */
    public final IOException complete(IOException error) {
        if (this.completed) {
            return error;
        } else {
            this.completed = true;
            if (error == null && this.invokeStartEvent) {
                this.invokeStartEvent = false;
                ((Call2)this.exchange.call).eventListener.getClass();
            }

            // The flag 8 is passed through as given, and the returned exception is what callers
            // rethrow.
            return HttpExchange.bodyComplete(this.exchange, this.forRequest, error, 8);
        }
    }

    @Override
    public final void close() {
        // closed is set before closing the delegate, so a second close does nothing even if the
        // first one failed.
        if (!this.closed) {
            this.closed = true;

            try {
                super.close();
                this.complete((IOException)null);
            } catch (Exception e) {
                // Only an IOException from closing the delegate goes through complete before it is
                // rethrown; other exceptions pass unchanged and skip complete.
                if (e instanceof IOException) {
                    throw sneakyThrow(this.complete((IOException) e));
                }
                throw e;
            }
        }
    }

    @Override
    public final long read(long byteCount, Buffer2 sink) {
        if (!this.closed) {
            try {
                long read = this.delegate.read(byteCount, sink);

                // The first read clears the start flag, so complete skips that step afterwards.
                if (this.invokeStartEvent) {
                    this.invokeStartEvent = false;
                    ((Call2)this.exchange.call).eventListener.getClass();
                }

                if (read == -1L) {
                    this.complete((IOException)null);
                    return -1L;
                } else {
                    long newBytesReceived = this.bytesReceived + read;
                    long expected = this.expectedLength;
                    // Example: expected 100 with 90 already counted and a read of 20 gives 110,
                    // which throws ProtocolException; the catch below routes that through
                    // complete.
                    if (expected != -1L && newBytesReceived > expected) {
                        throw new ProtocolException("expected " + this.expectedLength + " bytes but received " + newBytesReceived);
                    } else {
                        this.bytesReceived = newBytesReceived;
                        // With an expected length of -1 this never matches, because counts start
                        // at 0 and only grow; completion then waits for -1 from the delegate.
                        if (newBytesReceived == expected) {
                            this.complete((IOException)null);
                        }

                        return read;
                    }
                }
            } catch (IOException e) {
                throw sneakyThrow(this.complete(e));
            }
        } else {
            // After close, the delegate is not touched: rd0.m receives "closed", and if it
            // returns, the read yields 0.
            rd0.m("closed");
            return 0L;
        }
    }

    /**
     * Rethrows any Throwable unchecked by casting it to an inferred type parameter, so IOException
     * need not be declared; the return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
