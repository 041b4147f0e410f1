/*
 * Applies a value chosen in the video player's menus to its activity, dispatching on kind. Kind 0
 * stores the given FullscreenAd as the back handler, kind 1 changes playback speed and any other
 * kind changes the video resize mode. Each path returns Unit.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.fenrevel.player.ui.vod.VodPlayerActivity;
import kotlin.Unit;

public final class VodSettingsCallback implements nt0 {
    public final byte kind;
    public final VodPlayerActivity activity;

    public VodSettingsCallback(VodPlayerActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a(Object obj) {
        byte kind = this.kind;
        VodPlayerActivity activity = this.activity;
        kotlin.Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Replaces any earlier back handler with the given object.
                activity.backHandler = (FullscreenAd) obj;
                break;
            case 1:
                MenuItem2 speedItem = (MenuItem2) obj;
                int initialIndex = VodPlayerActivity.INITIAL_INDEX;
                speedItem.getClass();
                PlaybackController playbackController = activity.engine;
                if (playbackController != null) {
                    // The menu value must parse as a float, e.g. "1.5" sets 1.5x; a non-numeric
                    // value throws NumberFormatException.
                    float speed = Float.parseFloat(speedItem.value);
                    ConnectionSnapshot connectionSnapshot = (ConnectionSnapshot) playbackController.playbackStateFlow.getValue();
                    // Speed changes are skipped for live streams; otherwise the current pitch is
                    // kept so only speed changes.
                    if (!connectionSnapshot.live) {
                        ExoPlayer player = playbackController.getPlayer();
                        PlaybackParameters playbackParameters = player.getPlaybackParameters();
                        player.setPlaybackParameters(new PlaybackParameters(speed, playbackParameters.pitch));
                    }
                } else {
                    // With no engine set the call ends by throwing, so no speed is applied.
                    g61.X("engine");
                    throw null;
                }
                break;
            default:
                MenuItem2 resizeItem = (MenuItem2) obj;
                int index = VodPlayerActivity.INITIAL_INDEX;
                resizeItem.getClass();
                PlayerView playerView = activity.video;
                if (playerView != null) {
                    // The menu value must parse as an integer resize mode; a non-numeric value
                    // throws NumberFormatException.
                    playerView.setResizeMode(Integer.parseInt(resizeItem.value));
                } else {
                    g61.X("video");
                    throw null;
                }
        }
        return unit;
    }
}
