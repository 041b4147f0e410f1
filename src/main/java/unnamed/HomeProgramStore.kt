package unnamed

import android.content.Context
import android.media.tv.TvContract
import com.fenrevel.player.FenreVelApp

/** The app's programmes in the TV home screen's Watch Next row. */
class HomeProgramStore(val app: FenreVelApp) {
    val previewHelper = lazy { Helper(app) }

    /** The app's Watch Next programmes (the provider returns only the caller's own rows). */
    fun programs(): List<f32> {
        val programs = ArrayList<f32>()
        app.contentResolver.query(TvContract.WatchNextPrograms.CONTENT_URI, f32.d, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                programs.add(f32.d(cursor))
            }
        }
        return programs
    }

    class Helper(@JvmField val a: Context) {
        /** Rewrites the stored Watch Next programme [id] with [program]'s values. */
        fun e(program: f32, id: Long) {
            a.contentResolver.update(TvContract.buildWatchNextProgramUri(id), program.e(), null, null)
        }
    }
}

val HomeScreenPublisher.watchNext: HomeProgramStore get() = programStore

val HomeScreenPublisher.channels: HomeChannelStore get() = channelStore
