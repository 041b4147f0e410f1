/*
 * Immutable pairing of a MediaTrack with a timeUs value.
 */
package unnamed;

public final class TrackRef {

    public final MediaTrack track;
    public final long timeUs;

    public TrackRef(MediaTrack track, long timeUs) {
        this.track = track;
        this.timeUs = timeUs;
    }
}
