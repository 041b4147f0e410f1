package unnamed;

import androidx.media3.common.TrackSelectionParameters;

/** Track parameters that a SelectorParametersBuilder can start from. */
public final class SelectorParameters extends TrackParameters {
    public SelectorParameters(TrackSelectionParameters parameters) {
        super(parameters);
    }
}
