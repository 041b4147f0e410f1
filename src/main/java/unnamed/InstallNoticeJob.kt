/*
 * Runs one update download in a coroutine and shows the outcome on the notice's views. Download
 * progress is posted to the progress bar. The result becomes either an installer launch or a
 * failure text, and a failure text restores the notice's action buttons.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.fenrevel.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The update notice's download: fetches the announced APK with the notice's progress bar and
 * status line, then opens the system installer. A failed or refused download puts the offer back
 * with the reason on the status line.
 */
class InstallNoticeJob(
    private val session: SessionRef,
    private val update: UpdateInfo,
    private val progress: ProgressBar,
    private val activity: Activity,
    private val actions: View,
    private val request: NoticeRequest,
    private val dismiss: DismissAction,
    private val status: TextView,
    private val ref: ActionHolder,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The fraction is scaled and clamped, so 0.457 gives 45 and 1.2 gives 100. post puts the
        // view update on the UI thread while the download runs on the IO dispatcher.
        val reporter = DownloadReporter { fraction ->
            val percent = (fraction * 100).toInt().coerceIn(0, 100)
            progress.post {
                progress.progress = percent
                Brand.setTextOrHide(status, activity.getString(R.string.notice_downloading, percent))
            }
        }
        // The reporter joins the download's coroutine context, and the Condition reads that
        // scope's isActive, so the downloader can see that the job was cancelled.
        val result = withContext(Dispatchers.IO + reporter) {
            UpdateDownloader(update, session, Condition { isActive }).run(this)
        }
        // A null result means success. The only such case is an accepted file that installApk
        // opened; any result of another type falls back to its toString.
        val failure = when (result) {
            is AcceptedUpdate ->
                if (session.installApk(activity, result.file)) null else activity.getString(R.string.notice_no_install)
            is RefusedUpdate -> result.reason
            is ErrorResult -> result.reason
            is InsufficientSpaceResult -> result.reason
            else -> result.toString()
        }
        if (failure != null) {
            Brand.showNoticeAction(progress, actions, activity, request, dismiss, status, ref, failure, R.string.notice_update_now)
        } else {
            progress.visibility = View.GONE
        }
    }
}
