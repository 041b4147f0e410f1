package unnamed;

import kotlin.coroutines.Continuation;

/** A cancellable continuation as its resumers see it. */
public interface ContinuationHandle extends Continuation<Object> {
    /** Resumes with value; onCancellation runs if the caller was cancelled before. */
    void resume(Object value, TriFunction onCancellation);

    /** Claims the resume without performing it; null when the caller is already resumed or cancelled. */
    ResumeToken tryResume(Object value, TriFunction onCancellation);

    /** Performs the resume claimed by tryResume. */
    void completeResume(Object token);
}
