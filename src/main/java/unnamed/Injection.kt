package unnamed

import android.content.Context
import androidx.fragment.app.Fragment

/** The app graph as reached from a context. */
class Injection private constructor(private val graph: AppComponent) {
    fun repositories(): AppComponent = graph

    companion object {
        fun from(context: Context): Injection = Injection(context.appComponent().component())
    }
}

fun Fragment.appContext(): Context = requireContext().applicationContext
