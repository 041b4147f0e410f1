package unnamed

import android.content.Intent
import com.fenrevel.player.FenreVelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** One publish of the home screen (Watch Next and the channel rows); the summary log's result. */
class PublishTask(private val publisher: HomeScreenPublisher) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int = ChannelSyncCoroutine(publisher).syncHomeScreen()
}

/** IO work of the home-screen publisher; kind 4 (rebuild) publishes every row again. */
class IoTask(private val publisher: HomeScreenPublisher, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        4 -> PublishTask(publisher).invoke(scope)
        else -> throw IllegalArgumentException("IoTask kind $kind")
    }
}

/** Publishes the home screen, then hands the summary log's result (null on failure) to [callback] on the main thread. */
suspend fun HomeScreenPublisher.publishChannels(app: FenreVelApp, fragment: SettingsFragment, callback: (Any?) -> Unit) {
    val result = runCatching { computeCount() }.getOrNull()
    withContext(Dispatchers.Main) { callback(result) }
}

fun HomeScreenPublisher.createRequestIntent(stage: RestoreStage): Intent? = store.requestIntent(stage)

// The home-row switches under the names the settings screen's channel requests read.
val AppSettings.favoritesChannelEnabled: Boolean get() = homeRowFavoriteChannels

val AppSettings.recentChannelEnabled: Boolean get() = homeRowRecentlyAdded

val AppSettings.liveChannelEnabled: Boolean get() = homeRowContinue
