/*
 * Forwards every timeout and deadline call to delegate, which is read at each call, so assigning a
 * new delegate such as Timeout2.NONE redirects all later calls. Calls return whatever okio.Timeout
 * the delegate returns, not this wrapper, so chained calls continue on the delegate.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** A timeout that passes everything to delegate, which can be swapped (to detach it). */
public class Timeout extends Timeout2 {
    public Timeout2 delegate;

    public Timeout(Timeout2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public okio.Timeout timeout(long timeout, TimeUnit unit) {
        return delegate.timeout(timeout, unit);
    }

    @Override
    public long timeoutNanos() {
        return delegate.timeoutNanos();
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public long deadlineNanoTime() {
        return delegate.deadlineNanoTime();
    }

    @Override
    public okio.Timeout deadlineNanoTime(long deadlineNanoTime) {
        return delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public okio.Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public okio.Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public void throwIfReached() throws IOException {
        // Throws whatever the current delegate throws; with NONE it throws nothing.
        delegate.throwIfReached();
    }
}
