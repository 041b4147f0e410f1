package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/** The player's track selector. */
public class TrackSelectorHost extends DefaultTrackSelector {
    /** The app's track settings the next ones are built from. */
    public ConfigSettings parameters = ConfigSettings.DEFAULT;

    public TrackSelectorHost(Context context) {
        super(context);
    }
}
