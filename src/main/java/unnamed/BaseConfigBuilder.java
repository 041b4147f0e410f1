package unnamed;

import androidx.media3.common.TrackSelectionParameters;

/** media3's TrackSelectionParameters.Builder, with the app's own settings written into it by sync. */
public class BaseConfigBuilder extends TrackSelectionParameters.Builder {
    @SuppressWarnings("deprecation")
    public BaseConfigBuilder() {
        super();
    }

    protected BaseConfigBuilder(TrackSelectionParameters initial) {
        super(initial);
    }

    /** Writes settings kept in fields into the builder; called before the parameters are built. */
    protected BaseConfigBuilder sync() {
        return this;
    }
}
