package unnamed

import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.ui.profiles.ProfilesActivity
import kotlinx.coroutines.launch

/**
 * The everyone-or-kids choice for a new profile named [name]: adds the profile (a kids one for
 * "kids") and hands its id to [onAdded].
 */
class ProfileChoiceAction(
    private val activity: BaseActivity,
    private val graph: AppComponent,
    private val name: String,
    private val onAdded: Transformer,
    kind: Byte,
) : Transformer {
    override fun invoke(value: Any?): Any? {
        val kids = (value as MenuItem2).key == "kids"
        // A kids profile needs the parental PIN first.
        activity.lifecycleScope.launch {
            kidsPinCheck(kids, graph, activity) {
                activity.lifecycleScope.launch(
                    block = VodTaskCoroutine(graph, name, kids, activity as ProfilesActivity) { id -> onAdded.invoke(id) },
                )
            }
        }
        return Unit
    }
}
