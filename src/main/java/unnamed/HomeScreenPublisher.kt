/*
 * Publishes home screen data through a shared instance cached by getInstance. rebuild and
 * computeCount take the same mutex and run their work on the IO dispatcher, so their runs never
 * overlap. publishHomeScreen turns ordinary failures into a log entry, and publishIfSupported
 * first checks device support.
 */
package unnamed

import android.util.Log
import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HomeScreenPublisher(@JvmField val app: FenreVelApp) {
    val channelStore = HomeChannelStore(app)
    val programStore = HomeProgramStore(app)
    @JvmField
    val store: HomeChannelStore = channelStore
    val mutex = Mutex()
    var pendingKeys: Set<String> = emptySet()
    // The channels published so far (ChannelSyncCoroutine adds the ones it created).
    var publishedChannels: Set<n01> = emptySet()

    @Volatile
    @JvmField
    var initialized = false

    suspend fun rebuild() {
        mutex.withLock {
            withContext(Dispatchers.IO, IoTask(this, 4))
        }
    }

    suspend fun computeCount(): Int {
        return mutex.withLock {
            withContext(Dispatchers.IO, PublishTask(this))
        }
    }

    suspend fun publishIfSupported() {
        if (isHomeScreenSupported(app)) {
            publishHomeScreen()
        }
    }

    suspend fun publishHomeScreen() {
        // Failures other than cancellation are logged and swallowed, so publishing does not throw
        // them to the caller.
        runCatching { computeCount() }
            .onFailure {
                // runCatching also catches CancellationException, so it is rethrown here to let
                // the calling coroutine cancel normally.
                if (it is CancellationException) throw it
                Log.w("HomeScreen", "home screen publish failed", it)
            }
    }

    companion object {
        @Volatile
        var instance: HomeScreenPublisher? = null

        /**
         * The volatile read avoids locking once the instance is set, and the second check inside
         * the lock stops two threads from each creating an instance.
         */
        fun getInstance(app: FenreVelApp): HomeScreenPublisher =
            instance ?: synchronized(this) { instance ?: HomeScreenPublisher(app).also { instance = it } }

        val TABLES = arrayOf(
            "history", "favorites", "movies", "series", "playlists", "channel_prefs",
            "groups", "channel_flags", "group_flags"
        )
    }
}
