/*
 * Exposes the coroutine Job context key as a static field for Java callers.
 */
package unnamed

import kotlinx.coroutines.Job

object ContextKeys {
    @JvmField val job: Job.Key = Job
}
