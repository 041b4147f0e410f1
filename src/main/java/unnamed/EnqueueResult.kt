package unnamed

import android.content.Context

/** A download request's outcome. */
typealias EnqueueResult = DownloadStatus

object DownloadMessages {
    /** The toast line for a download request's outcome. */
    fun resultText(context: Context, status: DownloadStatus, bufferActive: Boolean, settings: AppSettings): String =
        DownloadStatusText.getResultMessage(context, status, bufferActive, settings)
}
