package unnamed

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Keys of coroutine context elements. */
object SharedKeys {
    @JvmField
    val JOB: CoroutineContext.Key<Job> = Job

    /** A marker for a slot that holds nothing of its own. */
    @JvmField
    val DEFAULT: Any = Any()
}
