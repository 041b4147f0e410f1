package unnamed

import com.fenrevel.player.ui.vod.VodDetailsActivity
import com.fenrevel.player.ui.vod.VodPlayerActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 shows a hidden channel again, 1 a hidden group, 6 starts a movie's download from its
 * details, 7 ends an episode or movie in the player (post-roll, history, up-next).
 */
class VodActionCoroutine private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Byte) : this(kind.toInt(), first, second)

    constructor(activity: VodDetailsActivity, movie: MovieEntity, mode: Int) : this(mode, activity, movie)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> (first as SettingsFragment).visibleAgainChannel(second as ChannelHandler)
            1 -> (first as SettingsFragment).visibleAgainPreference(second as PreferenceCallback)
            6 -> (first as VodDetailsActivity).startPlaybackAction(second as MovieEntity)
            7 -> (first as VodPlayerActivity).playPostRoll(second as EpisodeEntity?)
        }
    }
}
