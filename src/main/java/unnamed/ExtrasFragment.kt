/*
 * Builds the Extras screen in code rather than from a layout: a vertical LinearLayout, padded on
 * every side, holds one button per label-and-intent pair, and clicking a button starts that
 * intent's activity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.fenrevel.player.ui.downloads.DownloadsActivity
import com.fenrevel.player.ui.profiles.ProfilesActivity
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity

/** The rail's Extras screen: one button per screen the rail has no entry for. */
class ExtrasFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        // Converts 48 dp to pixels: at density 2.0 the padding is 96 px, and toInt drops any
        // fraction.
        val padding = (48 * resources.displayMetrics.density).toInt()
        list.setPadding(padding, padding, padding, padding)
        val entries = listOf(
            "Add a playlist" to Intent(context, PlaylistWizardActivity::class.java),
            "Downloads" to Intent(context, DownloadsActivity::class.java),
            // Opened from here, so the profiles screen is not the start-up gate.
            "Profiles" to Intent(context, ProfilesActivity::class.java).putExtra("at_start", false),
        )
        for ((label, intent) in entries) {
            val button = Button(context)
            button.text = label
            // The intent is made once, when the view is created, and the same one is started on
            // every click.
            button.setOnClickListener { startActivity(intent) }
            list.addView(button)
        }
        return list
    }
}
