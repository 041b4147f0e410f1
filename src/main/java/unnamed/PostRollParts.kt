package unnamed

import android.content.Intent
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.ui.vod.VodDetailsActivity
import com.fenrevel.player.ui.vod.VodPlayerActivity
import kotlinx.coroutines.CoroutineScope

/** The app the player runs in: its scope and its watch history. */
fun VodPlayerActivity.activityComponent(): FenreVelApp = application as FenreVelApp

fun FenreVelApp.watchHistory(): PortBinder = getGraph().cueTimeline

/** Stores in [history] that [kind] item [ref] ([title]) stopped at [position] ms. */
class HistoryPositionTask(
    private val history: PortBinder,
    private val kind: String,
    private val ref: String,
    private val title: String,
    private val position: Long,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PortBinder.saveProgress(history, kind, ref, title, position)
}

/** What the player's end prompt is shown for. */
enum class OverlayState { FINISHED }

/** One answer of the player's end prompt: its icon, its label and what it does. */
class PromptAction(@JvmField val icon: Int, @JvmField val label: String, @JvmField val listener: Action)

/** The player's own steps by kind: 9 goes back to the series' details; each leaves the player. */
class PlayerActionListener(private val activity: VodPlayerActivity, private val kind: Byte) : Action {
    override fun invoke(): Any {
        val series = activity.seriesDetail
        if (kind.toInt() == 9 && series != null) {
            activity.startActivity(Intent(activity, VodDetailsActivity::class.java).putExtra("series_id", series.id))
        }
        activity.finish()
        return Unit
    }
}

/** Plays [episode] in the player (kind 3: the series again from its first episode). */
class EpisodeActionListener(private val activity: VodPlayerActivity, private val episode: EpisodeEntity, private val kind: Byte) : Action {
    override fun invoke(): Any {
        activity.onUpNextIgnored(episode)
        return Unit
    }
}

/** The player's end prompt: [title] and [message] with a button per action. */
fun VodPlayerActivity.showResumePrompt(state: OverlayState, title: String, message: String, actions: List<PromptAction>) {
    val buttons = actions.mapIndexed { index, action -> MenuItem2(index.toString(), action.label) }
    Brand.showDialog(this, title, buttons, message) { actions[it.key.toInt()].listener.invoke() }
}
