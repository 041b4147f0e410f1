package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Runs the pick from a guide group's menu for [group] (null for a header without one), then [onDone]. */
class GroupMenuCallback(
    private val actions: ChannelActions,
    private val group: GroupFlagRow?,
    private val onDone: Action,
    private val kind: Int,
) : Transformer {
    override fun invoke(option: Any?): Any? {
        actions.activity.lifecycleScope.launch {
            PlaybackActionCoroutine(0, option, actions, group, onDone).invoke(null)
        }
        return Unit
    }
}
