package unnamed;

/** A batch of playback state from the playback thread, applied once no other batch is pending. */
public final class PlaybackUpdate {
    public final Object state;
    public int updateCount;
    public boolean hasDiscontinuity;
    public int discontinuityReason;

    public PlaybackUpdate(Object state) {
        this.state = state;
    }
}
