package unnamed

import com.fenrevel.player.ui.MainActivity
import com.fenrevel.player.ui.exoPlayer
import com.fenrevel.player.ui.player

/** Seeks the player to the position (ms) picked on the overlay's seek bar; never before 0. */
class HostValueCallback(private val activity: MainActivity, private val kind: Int) : Transformer {
    override fun invoke(value: Any?): Any? {
        val position = (value as Number).toLong()
        activity.playerViewModel.player.exoPlayer().seekTo(if (position >= 0L) position else 0L)
        return Unit
    }
}
