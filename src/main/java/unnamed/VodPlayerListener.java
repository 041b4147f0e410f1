/*
 * Forwards player events to a VodPlayerActivity. It keeps the play/pause button and the
 * auto-hiding panel in step with playback and schedules removal of the ad view. When playback
 * ends, it either hands the next episode to onUpNextIgnored or launches a follow-up coroutine.
 */
package unnamed;

import android.os.Handler;

import com.fenrevel.player.ui.vod.VodPlayerActivity;

public final class VodPlayerListener implements PlayerListener {
    public final VodPlayerActivity activity;

    public VodPlayerListener(VodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayingChanged(boolean isPlaying) {
        int i = VodPlayerActivity.INITIAL_INDEX;
        VodPlayerActivity vodPlayerActivity = this.activity;
        vodPlayerActivity.updatePlayPauseButton();
        if (isPlaying) {
            vodPlayerActivity.scheduleHidePanel();
        } else {
            // When paused, any pending panel hide is cancelled so the panel stays up.
            vodPlayerActivity.handler.removeCallbacks(vodPlayerActivity.hidePanelTask);
        }
    }

    @Override
    public final void onAdStateChanged(int state, boolean isPlaying) {
        int i = VodPlayerActivity.INITIAL_INDEX;
        VodPlayerActivity vodPlayerActivity = this.activity;
        Handler handler = vodPlayerActivity.handler;
        VodPlayerTask vodPlayerTask = vodPlayerActivity.hideAdTask;
        // Any pending ad-hide is cancelled first, so at most one delayed hide is queued.
        handler.removeCallbacks(vodPlayerTask);
        if (isPlaying) {
            vodPlayerActivity.removeAdView();
        } else if (!vodPlayerActivity.adInFlight) {
            // Nothing is posted while adInFlight is set; otherwise the hide task runs after 2000
            // ms.
            handler.postDelayed(vodPlayerTask, 2000L);
        }
    }

    @Override
    public final void onPlaybackEnded(int state) {
        // Only state 4 triggers anything.
        if (state == 4) {
            int i = VodPlayerActivity.INITIAL_INDEX;
            VodPlayerActivity vodPlayerActivity = this.activity;
            EpisodeEntity next = vodPlayerActivity.findAdjacentEpisode(1);
            if (g61.c(vodPlayerActivity.kind, "EPISODE") && next != null && vodPlayerActivity.autoPlayNext
                    && !vodPlayerActivity.upNextDismissed) {
                // All four conditions must hold; otherwise the coroutine runs with next, which may
                // be null when no following episode is found.
                vodPlayerActivity.onUpNextIgnored(next);
                return;
            }
            CoroutineLauncher.launch(ScopeProvider.scopeOf(vodPlayerActivity), null, null, new VodActionCoroutine(vodPlayerActivity, next, null, (byte) 7), 3);
        }
    }
}
