package unnamed

import android.content.Context
import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.CoroutineScope

/** The settings screen, under the name BackupWriter gives it (it exports backups and lists the home-screen items). */
typealias HistoryActivity = SettingsFragment

/** Shows the current settings screen again, with the item just removed gone. */
fun HistoryActivity.refreshHistory() = refreshSettings()

/** The app-wide scope: work launched here outlives the screen that started it. */
val FenreVelApp.appScope: CoroutineScope get() = scope

fun Context.toast(text: CharSequence) = ViewUtils.showToast(this, text)
