package unnamed

import kotlinx.coroutines.CoroutineScope

class RefreshJob(
    private val source: ImageLoader,
    private val scope: Scope,
    private val mode: Byte) : suspend (CoroutineScope) -> Any? {

    /**
     * Mode 0 loads with 0. Every other mode value loads with 1.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? =
        when (mode.toInt()) {
            0 -> source.load(scope, 0)
            else -> source.load(scope, 1)
        }

}
