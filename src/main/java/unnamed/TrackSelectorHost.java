package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/** The player's track selector. */
public class TrackSelectorHost extends DefaultTrackSelector {
    public TrackSelectorHost(Context context) {
        super(context);
    }
}
