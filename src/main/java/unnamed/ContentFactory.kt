package unnamed

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker

/** Builds workers by class name and looks up library movies and series by their playlist key. */
interface ContentFactory {
    fun createWorker(appContext: Context, workerClassName: String, workerParams: WorkerParameters): ListenableWorker?

    suspend fun resolveMovie(component: AppComponent, ownerId: Long, key: String): MovieEntity?

    suspend fun resolveSeries(component: AppComponent, ownerId: Long, key: String): SeriesEntity?
}
