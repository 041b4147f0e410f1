package unnamed

import android.view.View
import kotlinx.coroutines.Job

/**
 * The open notice panel: the view that gets focus back, what runs once it is closed, what Back
 * does (null while Back is blocked) and the update download it runs, if any.
 */
class NoticeCard(@JvmField val returnFocus: View?, @JvmField val onClosed: Action) {
    var backAction: Action? = null
        set(value) {
            field = value
            action = value?.let { it as? lt0 ?: lt0 { it.invoke() } }
        }

    /** backAction as the settings screen runs it on Back. */
    @JvmField
    var action: lt0? = null

    @JvmField
    var downloadJob: Job? = null

    /** backAction under the name MainActivity reads. */
    val onDismiss: Action? get() = backAction

    var job: Job?
        get() = downloadJob
        set(value) {
            downloadJob = value
        }
}
