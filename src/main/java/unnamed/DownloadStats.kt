package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch

/** [block]'s result now and after each change to [tables]. */
fun <R> observeTable(db: ConnectionManagerHolder, tables: Array<out String>, block: (SqlDatabase) -> R): Flow<R> =
    observeTables(db, tables, block)

/** The number of rows in the downloads table. */
fun countDownloads(connection: SqlDatabase): Int =
    connection.rawQuery("SELECT COUNT(*) FROM downloads").use { statement ->
        if (statement.step()) statement.getLong(0).toInt() else 0
    }

/**
 * Renders the downloads screen from one combined emission: the row count, the running transfer's
 * progress, whether the queue waits, and the free space (which only triggers a redraw).
 */
suspend fun ActivityViewModel.showStats(container: AppContainer, emptyText: TextView, spaceText: TextView, values: List<Any?>) {
    val downloads = container.downloads().dao().loadAll()
    val snapshot = DownloadsSnapshot(values[1] as ProgressInfo?, values[2] as Boolean, downloads, values[0] as Int)
    DownloadListCollector(this, container, emptyText, spaceText, 1.toByte()).emit(snapshot)
}

/** The free space where downloads go, read again whenever a volume is mounted or removed. */
class StorageMonitor(private val context: Context, private val downloads: DownloadManager) {
    val state: Flow<Long> = callbackFlow {
        launch { send(downloads.readFreeSpace()) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                launch { send(downloads.readFreeSpace()) }
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            addAction(Intent.ACTION_MEDIA_EJECT)
            addDataScheme("file")
        }
        // Media broadcasts come from the system, which a not-exported receiver still gets.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        awaitClose { context.unregisterReceiver(receiver) }
    }.conflate()
}
