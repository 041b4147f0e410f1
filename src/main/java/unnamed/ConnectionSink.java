/*
 * Passes each Sink call (write, flush, close and timeout) straight to delegate, with no buffering
 * or state of its own, so wrapping a sink changes none of its behavior.
 */
package unnamed;

/** The sink of a connection, writing through delegate. */
public final class ConnectionSink implements Sink {
    public final Sink delegate;

    public ConnectionSink(Sink delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(long byteCount, Buffer2 source) {
        delegate.write(byteCount, source);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public Timeout2 timeout() {
        return delegate.timeout();
    }
}
