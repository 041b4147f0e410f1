package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/** A new job, completed or cancelled on its own, with no parent. */
public final class v71 {
    public final CompletableJob a = JobKt.Job(null);
}
