package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A coroutine that downloads an update reports its progress (0 to 1) to this context element. */
class DownloadReporter(private val onProgress: (Float) -> Unit) : AbstractCoroutineContextElement(DownloadActionKey.key) {
    fun report(progress: Float) = onProgress(progress)
}

object DownloadActionKey {
    @JvmField
    val key = object : CoroutineContext.Key<DownloadReporter> {}
}
