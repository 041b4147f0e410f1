package unnamed;

import androidx.media3.common.TrackSelectionParameters;

/** Track selection parameters (media3's) built from the app's own builder. */
public abstract class BaseConfigSettings extends TrackSelectionParameters {
    protected BaseConfigSettings(BaseConfigBuilder builder) {
        super(builder.sync());
    }

    public abstract BaseConfigBuilder toBuilder();

    @Override
    public Builder buildUpon() {
        return toBuilder();
    }
}
