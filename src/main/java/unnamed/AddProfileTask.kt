package unnamed

import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.R
import com.fenrevel.player.ui.profiles.ProfilesActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * "Manage profiles" on the profiles screen: asks for the new profile's name; the answer goes on to
 * the everyone-or-kids choice, and [onAdded] gets the new profile's id.
 */
class AddProfileTask(
    private val activity: ProfilesActivity,
    private val onAdded: ProfileCallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val graph = (activity.application as FenreVelApp).graph
        Brand.showTextPrompt(
            activity,
            activity.getString(R.string.profiles_new_name),
            done = ActionDispatcher2(activity, graph, onAdded, 5.toByte()),
        )
    }
}
