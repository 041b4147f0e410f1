package unnamed

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.datasource.DataSource
import java.io.IOException

/**
 * Keeps an HLS content steering manifest current: loads it from [steeringUri] and reloads it after
 * its TTL. A PlayerBridge over this tracker is the loader's callback; results reach [listener] on
 * the thread that called [start].
 */
class SteeringTracker(
    private val dataSourceFactory: DataSource.Factory,
    @JvmField val listener: Listener,
    @JvmField val eventDispatcher: LoadEventDispatcher,
) {
    interface Listener {
        fun onSteeringManifest(manifest: SteeringManifest)

        /** [stopped] is true when no reload follows. */
        fun onSteeringError(error: IOException, stopped: Boolean)
    }

    @JvmField var active = false
    @JvmField var steeringUri: Uri? = null
    @JvmField var lastManifest: SteeringManifest? = null
    @JvmField var loader: BackgroundLoader? = null
    @JvmField var callbackHandler: HandlerWrapper? = null
    @JvmField var reloadHandler: HandlerWrapper? = null

    /** Starts tracking the manifest at [uri]; must run on a thread with a Looper. */
    fun start(uri: Uri) {
        val looper = checkNotNull(Looper.myLooper())
        steeringUri = uri
        callbackHandler = HandlerWrapper(Handler(looper))
        reloadHandler = HandlerWrapper(Handler(looper))
        loader = BackgroundLoader("SteeringManifestTracker")
        active = true
        load()
    }

    /** Loads the manifest again from the current [steeringUri]. */
    fun load() {
        val uri = steeringUri ?: return
        val loadable = ManifestLoadable(dataSourceFactory.createDataSource(), uri) { _, input -> SteeringManifest.parse(input) }
        loader?.startLoading(loadable, PlayerBridge(this, false), 0)
    }

    companion object {
        @JvmStatic
        fun createLoadEventInfo(loadable: ManifestLoadable, elapsedRealtimeMs: Long, loadDurationMs: Long): LoadTaskInfo =
            LoadTaskInfo(loadable.loadTaskId, loadable.dataSource.lastOpenedUri, elapsedRealtimeMs, loadDurationMs,
                loadable.dataSource.bytesRead)
    }
}

/** Tells the tracker's listener about a newly loaded manifest. */
class DeferredTask(private val bridge: PlayerBridge, private val manifest: SteeringManifest, @JvmField val kind: Byte) : Runnable {
    override fun run() {
        (bridge.delegate as SteeringTracker).listener.onSteeringManifest(manifest)
    }
}

/** Tells the tracker's listener that loading the manifest failed. */
class ErrorNotifyTask(private val bridge: PlayerBridge, private val error: IOException, private val stopped: Boolean) : Runnable {
    override fun run() {
        (bridge.delegate as SteeringTracker).listener.onSteeringError(error, stopped)
    }
}

/** Reloads the tracker's manifest; kind 0 after a load, 1 after a failed one. */
class ReloadTask(private val tracker: SteeringTracker, @JvmField val kind: Byte) : Runnable {
    override fun run() {
        if (tracker.active) tracker.load()
    }
}
