package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/** A suspended caller's cancellable continuation (kotlinx's), with the mode it resumes in. */
public class CancellableContinuation {
    public final kotlinx.coroutines.CancellableContinuation<Object> delegate;
    public final CoroutineContext context;
    public final int resumeMode;
    /** The reusable dispatch state holding this continuation, or null when it is not reused. */
    public Object state;
    /** The registration on the parent job, disposed once this continuation no longer needs it. */
    public DisposableHandle parentHandle;

    public CancellableContinuation(kotlinx.coroutines.CancellableContinuation<Object> delegate, int resumeMode) {
        this.delegate = delegate;
        this.context = delegate.getContext();
        this.resumeMode = resumeMode;
    }

    /** Resumes with value; onCancellation gets the cause if the caller was cancelled first. The delegate dispatches in its own mode. */
    public final void resumeImpl(Object value, int resumeMode, ResumeCallback onCancellation) {
        delegate.resume(value, onCancellation);
    }

    public final ResumeToken tryResume(Object value, ResumeCallback onCancellation) {
        Object token = delegate.tryResume(value, null, onCancellation);
        return token == null ? null : new ResumeToken(token);
    }

    public final void completeResume(Object token) {
        delegate.completeResume(token instanceof ResumeToken ? ((ResumeToken) token).token : token);
    }

    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }

    /** Cleans the segment's cell at index once the caller is cancelled. */
    public final void invokeOnCancellation(Segment segment, int index) {
        delegate.invokeOnCancellation(cause -> {
            segment.onSlotCleaned(index, context);
            return Unit.INSTANCE;
        });
    }

    /** Why a continuation of a cancelled parent is cancelled: the parent's cancellation exception. */
    public final Throwable resolveException(Job parent) {
        return parent.getCancellationException();
    }

    public final boolean isSettled() {
        return state != null;
    }

    /** Cancels with cause; a continuation already resumed stays as it is. */
    public final void resumeWithException(Throwable cause) {
        delegate.cancel(cause);
    }

    /** Detaches from the parent job. */
    public final void dispose() {
        DisposableHandle handle = parentHandle;
        if (handle != null) {
            parentHandle = null;
            handle.dispose();
        }
    }
}
