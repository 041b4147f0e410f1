/*
 * Each kind does its work on the calling thread except the delete-all, which only starts a
 * coroutine after the "yes" pick. invoke always returns Unit.
 */
package unnamed

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.fenrevel.player.R
import com.fenrevel.player.ui.settings.SettingsActivity
import kotlinx.coroutines.launch

/**
 * The downloads screen's two buttons: kind 0 opens the download settings, any other kind asks
 * before deleting every download.
 */
class SettingsAction(private val fragment: ActivityViewModel, private val kind: Byte) : Action {
    override fun invoke(): Any? {
        val activity = fragment.requireActivity()
        if (kind.toInt() == 0) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra("screen", "downloads"))
            return Unit
        }
        val items = listOf(
            MenuItem2("no", fragment.getString(R.string.cancel)),
            MenuItem2("yes", fragment.getString(R.string.dl_delete_all)),
        )
        // The callback receives the picked MenuItem2 and compares its key with "yes".
        Brand.showSideMenu(activity, fragment.getString(R.string.dl_delete_all_q), items, null, object : Transformer {
            override fun invoke(p1: Any?): Any? {
                // Any other pick, including the "no" row, does nothing.
                if ((p1 as MenuItem2).key == "yes") {
                    // The deletion runs in the view lifecycle's scope, so it is cancelled if the
                    // fragment's view is destroyed first.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        ViewUtils.getApp(activity).graph.downloadManager.deleteAll()
                    }
                }
                return Unit
            }
        })
        return Unit
    }
}
