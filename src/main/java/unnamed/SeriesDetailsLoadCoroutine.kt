package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fenrevel.core.database.DownloadsDatabase
import com.fenrevel.player.ui.vod.VodDetailsActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

/**
 * While the screen is started, keeps the series' episode downloads in activity.downloadsByKey
 * (RecordingListCollector kind 5 rebinds the episode rows when they change).
 */
class SeriesDetailsLoadCoroutine(
    private val activity: VodDetailsActivity,
    private val graph: AppComponent,
    private val series: SeriesEntity,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = DownloadsDatabase.getInstance(activity.applicationContext).downloadDao()
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            dao.db.tableVersions.changes(arrayOf("downloads"))
                .map { dao.loadAll().filter { it.type == "EPISODE" } }
                .collect(RecordingListCollector(activity, Ref.ObjectRef<String?>(), 5.toByte()))
        }
    }
}
