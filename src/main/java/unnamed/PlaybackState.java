package unnamed;

/**
 * Plain mutable holder. Fields start at zero and false, and access is not synchronized.
 * The constants are the player states published in ConnectionSnapshot, compared by identity.
 */
public final class PlaybackState {
    public static final PlaybackState IDLE = new PlaybackState("IDLE");
    public static final PlaybackState BUFFERING = new PlaybackState("BUFFERING");
    public static final PlaybackState READY = new PlaybackState("READY");
    public static final PlaybackState ENDED = new PlaybackState("ENDED");
    public static final PlaybackState ERROR = new PlaybackState("ERROR");

    public int errorCode;
    // The player's playback info, as the player's update batches read it.
    public MediaTimeline timeline;
    public MediaPeriodKey periodKey;
    public long requestedPositionUs;
    public long positionUs;
    public boolean finished;
    public int attempts;
    public int offset;
    private final String name;

    public PlaybackState() {
        this("PlaybackState");
    }

    private PlaybackState(String name) {
        this.name = name;
    }

    /** The state's name, as an enum's name reads ("ERROR", "IDLE"...). */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
