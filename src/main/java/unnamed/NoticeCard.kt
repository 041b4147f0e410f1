package unnamed

import android.view.View
import kotlinx.coroutines.Job

/**
 * The open notice panel: the view that gets focus back, what runs once it is closed, what Back
 * does (null while Back is blocked) and the update download it runs, if any.
 */
class NoticeCard(@JvmField val returnFocus: View?, @JvmField val onClosed: Action) {
    @JvmField
    var backAction: Action? = null

    @JvmField
    var job: Job? = null
}
