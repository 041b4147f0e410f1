package unnamed;

import com.fenrevel.player.ui.MainActivity;

import java.util.List;

import kotlin.Unit;

/** Applies a pick from the track menu: "off" turns subtitles off, any other key is an index into the tracks. */
public final class TrackPickCallback implements Transformer {
    public final MainActivity activity;
    public final List tracks;
    public final int kind;

    public TrackPickCallback(MainActivity activity, List tracks, int kind) {
        this.activity = activity;
        this.tracks = tracks;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        String key = ((MenuItem2) value).key;
        PlaybackController controller = activity.getPlayerViewModel().getPlaybackController();
        if ("off".equals(key)) {
            controller.selectTrack(null);
        } else {
            controller.selectTrack((ChannelItemUi) tracks.get(Integer.parseInt(key)));
        }
        return Unit.INSTANCE;
    }
}
