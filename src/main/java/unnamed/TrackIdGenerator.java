package unnamed;

/**
 * Hands out track ids within a program: trackIdAsked is the numeric track id and trackId the
 * format id ("program/id", or just the id without a program). generateNewId() must run first.
 */
public final class TrackIdGenerator {
    private static final int ID_UNSET = Integer.MIN_VALUE;

    private final String formatIdPrefix;
    private final int firstTrackId;
    private final int trackIdIncrement;
    public int trackIdAsked;
    public String trackId;

    public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
        this.formatIdPrefix = programNumber != -1 ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
        this.trackIdAsked = ID_UNSET;
        this.trackId = "";
    }

    public void generateNewId() {
        trackIdAsked = trackIdAsked == ID_UNSET ? firstTrackId : trackIdAsked + trackIdIncrement;
        trackId = formatIdPrefix + trackIdAsked;
    }

    /** Throws unless generateNewId() has run. */
    public void startTrack() {
        if (trackIdAsked == ID_UNSET) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }

    public void ensureId() {
        startTrack();
    }
}
