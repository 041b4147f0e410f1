package unnamed

import android.app.Activity
import android.util.TypedValue
import com.fenrevel.player.R

/** Splash set-up from API 31, where the system draws the splash: only the post-splash theme is applied. */
class SplashInstaller31(private val activity: Activity) {
    fun install() {
        val value = TypedValue()
        // Without a post-splash theme the current theme is kept.
        if (activity.theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId)
        }
    }
}
