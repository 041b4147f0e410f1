package unnamed

import android.widget.TextView

/** Shows each import progress message on the wizard's check step, on the main thread. */
class ImportProgressCallback(private val host: PlaylistCheckStep, kind: Byte) : (String) -> Unit {
    override fun invoke(message: String) {
        host.activity?.runOnUiThread {
            (host.guidanceStylist.descriptionView as TextView?)?.text = message
        }
    }
}
