/*
 * A shared zero-length array of Unit continuations, reusable wherever an empty one is wanted.
 */
package unnamed

import kotlin.coroutines.Continuation

object Resumes {
    @JvmField val EMPTY = arrayOfNulls<Continuation<Unit>>(0)
}
