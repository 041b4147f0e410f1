package unnamed

import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlinx.coroutines.CoroutineScope

/** Launches one of the details screen's loads: [kind] 0 the similar titles, 1 the ad. */
class VodDetailsActivityTask(
    private val activity: VodDetailsActivity,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadDetailsCoroutine(kind.toByte())
}
