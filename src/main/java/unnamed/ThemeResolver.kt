/*
 * Picks the dark theme when the configuration's night bits say yes, and the light theme otherwise,
 * including when night mode is undefined.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration

object ThemeResolver {
    /** The theme the current configuration asks for. */
    @JvmStatic
    fun resolve(context: Context): AppTheme {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (night == Configuration.UI_MODE_NIGHT_YES) AppTheme.DARK else AppTheme.LIGHT
    }
}
