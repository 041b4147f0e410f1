package unnamed

import com.fenrevel.player.ui.MainActivity

/** Given a position in [channels], closes the overlay and plays that channel, asking for the PIN first if it is locked. */
class ChannelListAction(private val activity: MainActivity, private val channels: List<ChannelItemRow>) : Transformer {
    constructor(activity: MainActivity, channels: List<ChannelItemRow>, kind: Int) : this(activity, channels)

    override fun invoke(p1: Any?): Any? {
        val position = p1 as Int
        activity.overlay.hideAll()
        val row = channels.getOrNull(position) ?: return Unit
        activity.runIfUnlocked(row, OverlayClickHandler(activity, channels, position, 0.toByte()))
        return Unit
    }
}
