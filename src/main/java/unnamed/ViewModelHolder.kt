/*
 * Wraps the application object, cast from a context's application context, and hands out its
 * graph; fromFragment goes through the fragment's context to reach the same graph.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.fenrevel.player.FenreVelApp

/** Reaches the application's object graph from a context or a fragment. */
class ViewModelHolder private constructor(private val app: FenreVelApp) {
    fun getContainer(): AppComponent = app.getGraph()

    companion object {
        @JvmStatic
        fun fromContext(context: Context): ViewModelHolder = ViewModelHolder(context.applicationContext as FenreVelApp)

        // requireContext throws when the fragment is not attached to a context.
        @JvmStatic
        fun fromFragment(fragment: Fragment): AppComponent = fromContext(fragment.requireContext()).getContainer()
    }
}
