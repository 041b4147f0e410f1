/*
 * An error handler that declares itself not cancellable and, when told of cancellation, resumes
 * the stored task with Unit and drops the throwable.
 */
package unnamed;

public final class CancelResumer extends ErrorHandler {
    public final ResumableTask continuation;

    public CancelResumer(ResumableTask continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable th) {
        continuation.resume(kotlin.Unit.INSTANCE);
    }
}
