/*
 * Suspending extension helpers that let coroutine callers drive settings, sync, sink and
 * video-on-demand screen actions. Both visibility helpers clear a hidden state, through a channel
 * copy or a database task, then show a toast and reload the settings items. The post-roll helper
 * saves the watch position after the ad break, then either offers series prompts or closes the
 * player.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.R
import com.fenrevel.player.ui.vod.VodDetailsActivity
import com.fenrevel.player.ui.vod.VodPlayerActivity
import unnamed.HideChannelTask as PlayerControls
import unnamed.HistoryPositionTask as AlarmIntentHandler

suspend fun SettingsFragment.visibleAgainChannel(vv: ChannelHandler) {
    val k = this.appComponent().channelRepository
    // Persists a copy with hidden set to false before the toast and reload, so the reload reflects
    // the change.
    k.transact(vv.copy(hidden = false))
    logVisible(this.hostContext(), "${vv.name} is visible again")
    this.reloadItems()
}

suspend fun SettingsFragment.visibleAgainPreference(py: PreferenceCallback) {
    val k = this.appComponent().channelRepository
    val a1 = py.id
    val b1 = py.type
    val dm = QueryCallback(10.toByte(), false)
    // A preference is unhidden by a task run on the database, built from its id, type and the
    // channel repository.
    runOnDatabase(k.database as FenreVelDatabase, PlayerControls(a1, null, dm, k, b1))
    logVisible(this.hostContext(), "${py.name} is visible again")
    this.reloadItems()
}

/** Tells the user that a hidden channel or group shows again. */
private fun logVisible(context: android.content.Context, text: String) = ViewUtils.showToast(context, text)

suspend fun SettingsFragment.loadSettingsBlock(nt: Transformer) {
    val d = this.appComponent().settingsRepository
    d.loadSettings(nt)
}

suspend fun SyncWorker.runWithConnection(connection: DbConnection): Any? {
    return run(connection)
}

suspend fun SyncWorker.collectSet(lt: Action) {
    try {
        val set = collect()
    } finally {
        lt.release()
    }
}

suspend fun ValueSink.emitValue(n: Any?) {
    push(n)
}

suspend fun VodDetailsActivity.startPlaybackAction(km: MovieEntity) {
    startPlayback(km)
}

suspend fun VodPlayerActivity.playPostRoll(ki: EpisodeEntity?) {
    showAdBreak(AdPlacement.POSTROLL, 0L, 0L)
    // Nothing is saved or prompted once the activity is already finishing.
    if (!isFinishing) {
        val c = this.activityComponent().watchHistory()
        val s = this.kind
        val s1 = this.ref
        val s2 = this.itemTitle
        val kx = this.engine
        val p = kx.position()
        // Clamps a negative engine position to zero, so -1 is saved as 0.
        val l1 = if (p < 0L) 0L else p
        CoroutineLauncher.launch(this.activityComponent().scope, null, null, AlarmIntentHandler(c, s, s1, s2, l1, null), 3)
        val yk = this.seriesDetail
        val ki1 = this.episodes.firstOrNull()
        // Prompts only for an episode with series details, a loaded first episode and no ki. The
        // second action offers that first episode.
        if (this.kind == "EPISODE" && ki == null && yk != null && ki1 != null) {
            val string = getString(R.string.vod_finished_series, yk.name)
            val list = listOf(
                PromptAction(R.drawable.ic_vod_prev, getString(R.string.vod_back_to_series), PlayerActionListener(this, 9.toByte())),
                PromptAction(R.drawable.ic_pl_restart, getString(R.string.vod_watch_from, EpisodeKeys.label(ki1)), EpisodeActionListener(this, ki1, 3.toByte()))
            )
            this.showResumePrompt(OverlayState.FINISHED, string, "", list)
        } else {
            // Any other case, such as a movie, just closes the player.
            this.finish()
        }
    }
}
