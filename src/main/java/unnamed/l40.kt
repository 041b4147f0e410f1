package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object l40 {
    /** The dispatcher for blocking I/O (database, files, network). */
    @JvmField
    val j: CoroutineDispatcher = Dispatchers.IO
}
