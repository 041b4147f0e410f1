package unnamed

import com.fenrevel.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * MainActivity's launched work on the shown session. Kind 18 (TOGGLE_FAVORITE, the only kind it launches) adds
 * the shown channel to the active profile's favourites, or removes it, and says which.
 */
@Suppress("UNUSED_PARAMETER")
fun ScopedTask(activity: MainActivity, shown: ChannelEntry2, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    val added = AppUtils.graph(activity).library.toggleFavorite("CHANNEL", shown.item.ref())
    activity.showToast(if (added) "Added to favourites" else "Removed from favourites")
}
