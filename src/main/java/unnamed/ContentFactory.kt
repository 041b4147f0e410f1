package unnamed

import android.content.Context
import androidx.work.WorkerParameters

/** Builds workers by class name and looks up library movies and series by their playlist key. */
interface ContentFactory {
    fun createWorker(appContext: Context, workerClassName: String, workerParams: WorkerParameters): id1?

    suspend fun resolveMovie(component: AppComponent, ownerId: Long, key: String): MovieEntity?

    suspend fun resolveSeries(component: AppComponent, ownerId: Long, key: String): SeriesEntity?
}
