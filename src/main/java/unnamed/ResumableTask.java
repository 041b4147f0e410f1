package unnamed;

import kotlinx.coroutines.CancellableContinuation;

/** A cancellable continuation as the resume callbacks call it. */
public interface ResumableTask extends CancellableContinuation<Object> {
    default void resume(Object value) {
        resumeWith(value);
    }

    /** Resumes on the thread of dispatcher, which is already running it. */
    default void resume(ResumeKey dispatcher, Object value) {
        resumeUndispatched(dispatcher, value);
    }
}
