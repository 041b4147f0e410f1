/*
 * Base type that takes one Format from a track group by index and keeps it with its renderer and
 * track indices. Subclasses report capabilities through getCapabilities.
 */
package unnamed;

public abstract class TrackFormatHolder {
    public final Format format;
    public final int rendererIndex;
    public final TrackGroupInfo trackGroup;
    public final int trackIndex;

    public TrackFormatHolder(int rendererIndex, TrackGroupInfo trackGroupInfo, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroupInfo;
        this.trackIndex = trackIndex;
        // trackIndex must be a valid index into the group's formats array, or construction throws
        // ArrayIndexOutOfBoundsException.
        this.format = trackGroupInfo.formats[trackIndex];
    }

    public boolean supportsTrack(TrackFormatHolder trackFormatHolder) {
        // The argument is cast first, so anything other than a SimpleTrackFormatHolder throws a
        // ClassCastException. Any other argument gets false from this base method.
        SimpleTrackFormatHolder holder = (SimpleTrackFormatHolder) trackFormatHolder;
        return false;
    }

    public abstract int getCapabilities();
}
