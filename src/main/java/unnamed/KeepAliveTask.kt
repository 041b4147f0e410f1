package unnamed

import android.content.Intent
import com.fenrevel.player.FenreVelApp
import com.fenrevel.player.system.SyncKeepAliveService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The keep-alive service's background round (kind 1): it holds while LAN sync stays switched on,
 * checking once a minute, and stops the service once the switch is off.
 */
class KeepAliveTask(
    private val app: FenreVelApp,
    private val completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = app.getGraph().settings
        // The sync server runs while the service holds.
        val sync = app.getGraph().sync
        sync.running = true
        if (sync.isEnabled()) sync.start()
        while (settings.isKeepAliveEnabled()) delay(60_000L)
        app.stopService(Intent(app, SyncKeepAliveService::class.java))
    }
}
