package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;

/** Builds changed track parameters from existing ones; types are media3's C.TRACK_TYPE_* values. */
public final class SelectorParametersBuilder {
    private final TrackSelectionParameters.Builder builder;

    public SelectorParametersBuilder(SelectorParameters parameters) {
        this.builder = parameters.parameters.buildUpon();
    }

    public SelectorParametersBuilder clearOverridesOfType(int trackType) {
        builder.clearOverridesOfType(trackType);
        return this;
    }

    public SelectorParametersBuilder setTypeDisabled(int trackType, boolean disabled) {
        builder.setTrackTypeDisabled(trackType, disabled);
        return this;
    }

    /** No preferred text language, so no text track is picked for its language. */
    public SelectorParametersBuilder clearTextPreferences() {
        builder.setPreferredTextLanguages();
        return this;
    }

    /** Only forced text tracks still count as selected by their flags. */
    public SelectorParametersBuilder ignoreTextSelectionFlags() {
        builder.setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED);
        return this;
    }

    public SelectorParametersBuilder clearTextRoles() {
        builder.setPreferredTextRoleFlags(0);
        return this;
    }

    public SelectorParameters build() {
        return new SelectorParameters(builder.build());
    }
}
