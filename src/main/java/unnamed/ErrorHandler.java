package unnamed;

import kotlinx.coroutines.JobNode;

/**
 * Two roles under one name. A completion handler of a job (a kotlinx JobNode): the job calls invoke
 * with the cause when it completes, which reaches onCancelled, and onError does the same for a
 * handler called as a plain error callback. Built with an owner and a kind, a menu callback: the
 * picked item goes to the TaggedFunction of that kind (22: the VOD browser's sort order).
 */
public class ErrorHandler extends JobNode implements Transformer {
    private final Object owner;
    private final byte kind;

    public ErrorHandler() {
        this(null, (byte) -1);
    }

    public ErrorHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Whether the handler runs as soon as the job starts cancelling rather than once it completes. */
    public boolean isCancellable() {
        return false;
    }

    @Override
    public void invoke(Throwable cause) {
        onCancelled(cause);
    }

    /** The job ended; cause is null for a normal completion. A subclass says what follows. */
    public void onCancelled(Throwable cause) {
    }

    public void onError(Throwable cause) {
        invoke(cause);
    }

    @Override
    public Object invoke(Object value) {
        return new TaggedFunction(owner, kind).invoke(value);
    }
}
