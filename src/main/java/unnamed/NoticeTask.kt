package unnamed

import kotlinx.coroutines.CoroutineScope

/** Kind 2: a notice opened from Settings › Announcements counts as shown (StreamSelector reads the count). */
class NoticeTask(
    private val manager: NoticeManager,
    private val notice: Notice,
    completion: Any?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.recordDisplay(notice)
}
