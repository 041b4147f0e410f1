package unnamed

import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Fills the overlay's channel list with [channels] and their programmes on now, titled [title] or
 * the shown channel's group, with the shown channel selected (ContentLoadCoroutine does the work).
 */
class ChannelListTask(
    private val channels: List<ChannelItemRow>,
    private val activity: MainActivity,
    private val title: String?,
    private val shown: ChannelEntry2?,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        ContentLoadCoroutine().applyChannelList(channels, activity, title, shown)
}
