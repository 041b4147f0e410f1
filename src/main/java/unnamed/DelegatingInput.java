/*
 * Base for ByteInput wrappers: a subclass overrides only what it changes and inherits read,
 * timeout and close, each passed unchanged to delegate.
 */
package unnamed;

import java.io.IOException;

/** A source that passes reads, its timeout and close to delegate. */
public abstract class DelegatingInput implements ByteInput {
    public final ByteInput delegate;

    public DelegatingInput(ByteInput delegate) {
        this.delegate = delegate;
    }

    @Override
    public long read(long byteCount, Buffer2 sink) throws IOException {
        return delegate.read(byteCount, sink);
    }

    @Override
    public Timeout2 timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        // close declares no checked exception, so an IOException from delegate is rethrown
        // unchecked through sneakyThrow rather than wrapped; callers get the original exception.
        try {
            delegate.close();
        } catch (IOException e) {
            throw DelegatingInput.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so the exception leaves as it is; the RuntimeException
     * return type only lets the call site write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '(' + delegate + ')';
    }
}
