/*
 * Builds the download worker's ongoing notification and creates its low-importance channel on
 * first use. From the known total and the title it picks a determinate bar, an indeterminate bar
 * or no bar.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.format.Formatter
import androidx.core.app.NotificationCompat
import com.fenrevel.player.R

/** The ongoing notification of the download worker. */
object DownloadNotifications {
    private const val CHANNEL = "downloads"

    /**
     * [title] with its progress; a null title is the placeholder shown before the first transfer.
     * A total of 0 or less means the size is not known.
     */
    @JvmStatic
    fun create(context: Context, title: String?, downloaded: Long, total: Long): Notification {
        val manager = context.getSystemService(NotificationManager::class.java)
        // Channels exist from API 26; once the channel is created, later calls find it and skip
        // creation.
        if (Build.VERSION.SDK_INT >= 26 && manager != null && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.dl_downloading), NotificationManager.IMPORTANCE_LOW),
            )
        }
        // Only-alert-once keeps repeated progress updates silent after the first.
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title ?: context.getString(R.string.dl_downloading))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
        if (total > 0L) {
            // Thousandths: 250 MB of 1000 MB gives 250; the product is taken as a Long before
            // dividing.
            builder.setProgress(1000, (downloaded * 1000L / total).toInt(), false)
            builder.setContentText(
                Formatter.formatShortFileSize(context, downloaded) + " / " + Formatter.formatShortFileSize(context, total),
            )
        } else if (title != null) {
            // With the size unknown, a real title gets an indeterminate bar, while the null-title
            // placeholder gets no bar.
            builder.setProgress(0, 0, true)
            if (downloaded > 0L) builder.setContentText(Formatter.formatShortFileSize(context, downloaded))
        }
        return builder.build()
    }
}
