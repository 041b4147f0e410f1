/*
 * Checks whether android.util.Log logging is enabled for the FragmentManager tag.
 */
package unnamed

import android.util.Log

object FragmentLog {
    const val TAG = "FragmentManager"

    @JvmStatic
    fun isLoggable(level: Int): Boolean = Log.isLoggable(TAG, level)
}
