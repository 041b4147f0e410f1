package unnamed;

import kotlinx.coroutines.JobSupport;

/**
 * kotlinx's JobSupport seen through the hook names this code uses.
 */
public class CancellableJob extends JobSupport {
    public CancellableJob(boolean active) {
        super(active);
    }

    public String describeCancellation() {
        return super.cancellationExceptionMessage();
    }

    @Override
    protected final String cancellationExceptionMessage() {
        return describeCancellation();
    }

    /** A completion handler failed; by default the failure is rethrown. */
    public void cancelParent(Throwable failure) {
        throw failure instanceof RuntimeException ? (RuntimeException) failure : new RuntimeException(failure);
    }

    @Override
    public final void handleOnCompletionException$kotlinx_coroutines_core(Throwable exception) {
        cancelParent(exception);
    }

    public String nameString() {
        return getClass().getSimpleName();
    }

    @Override
    public final String nameString$kotlinx_coroutines_core() {
        return nameString();
    }

    /** Called once with the final state. */
    public void resumeWithValue(Object state) {
    }

    @Override
    protected final void onCompletionInternal(Object state) {
        resumeWithValue(state);
    }

    public final Object makeCompletion(Object proposedUpdate) {
        return makeCompletingOnce$kotlinx_coroutines_core(proposedUpdate);
    }

    /** Hands the final state on once completion no longer waits for children. */
    public void finishWith(Object state) {
        afterCompletion(state);
    }

    public final Object getState() {
        return getState$kotlinx_coroutines_core();
    }
}
