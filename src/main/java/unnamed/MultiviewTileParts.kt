package unnamed

import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.multiview.MultiviewActivity

// What a multiview tile's loader uses: the app's graph, the tile's player and its loading and error views.
fun MultiviewActivity.findPlayer(): FenreVelApp = application as FenreVelApp

fun FenreVelApp.core(): AppComponent = graph

typealias PlayerImpl = ExoPlayer

fun PlaybackController.player(): ExoPlayer = getPlayer()

/** Shows [cell]'s spinner and hides its error while its stream is fetched. */
fun PlaybackController.showLoading(cell: ChannelItem2) {
    cell.errorText.visibility = View.GONE
    cell.loader.visibility = View.VISIBLE
}

fun View.setShown(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.GONE
}

fun AppUtils.Companion.errorMessage(error: Throwable): String = WorkProgressHttpClient.describeError(error)

/** The playback position in ms. */
fun PlaybackController.position(): Long = getPlayer().currentPosition

/** Gives back what was taken for the run (a permit run as an action). */
fun Action.release() {
    invoke()
}
