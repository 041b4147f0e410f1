package unnamed

import com.fenrevel.player.FenreVelApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.first

/**
 * Reads the app's current settings for the remote feeds (kind 0 for ads, 1 for notices); a feed
 * calls it when it builds a request.
 */
class RemoteCaller(private val app: FenreVelApp, private val kind: Byte) : suspend () -> AppSettings {
    constructor(app: FenreVelApp, completion: Continuation<*>?, kind: Byte) : this(app, kind)

    override suspend fun invoke(): AppSettings = app.getGraph().settings.first()
}
