package unnamed

import android.content.Context
import android.content.Intent

object ContextUtils {
    /** The app's data graph, reached from any context. */
    @JvmStatic
    fun appContainer(context: Context): AppContainer = AppComponent.getDataGraph(context)

    @JvmStatic
    fun startIntent(context: Context, intent: Intent) = context.startActivity(intent)
}
