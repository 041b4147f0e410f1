package unnamed;

/** A track that is never adapted together with another track (text tracks). */
public abstract class SimpleTrackFormatHolder extends TrackFormatHolder {
    protected SimpleTrackFormatHolder(int rendererIndex, TrackGroupInfo trackGroup, int trackIndex) {
        super(rendererIndex, trackGroup, trackIndex);
    }
}
