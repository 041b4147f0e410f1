package unnamed

import com.fenrevel.player.ui.MainActivity
import com.fenrevel.player.ui.channelList
import com.fenrevel.player.ui.playAt

/**
 * MainActivity's posted work: 1 focuses the screen just swapped in, 2 hides the overlay after its
 * timeout, 3 tunes to the channel number typed in player mode.
 */
fun PendingRunnable(activity: MainActivity, kind: Int): Runnable = Runnable {
    when (kind) {
        1 -> activity.focusContent()
        2 -> activity.overlay.hideAll()
        3 -> {
            val typed = activity.digitBuffer.toString()
            activity.digitBuffer.setLength(0)
            val numberView = activity.overlay.numberText
            numberView.text = ""
            AppUtils.setVisible(numberView, false)
            val number = typed.toIntOrNull() ?: return@Runnable
            val list = activity.playerViewModel.channelList
            val index = list.indexOfFirst { it.channel.number == number }
            if (index >= 0) activity.playerViewModel.playAt(index, list)
        }
    }
}
