/*
 * Delegates to AppUtils for the component of a given context and for the web playback kind.
 */
package unnamed

import android.content.Context

/** Finds the process-wide [AppComponent]. */
open class GraphLocator {
    fun getDataGraph(context: Context): AppComponent = AppUtils.ZERO_KIND.getComponent(context)

    companion object {
        @JvmStatic
        fun findWebType(): PlaybackKind = AppUtils.findWebType()
    }
}
