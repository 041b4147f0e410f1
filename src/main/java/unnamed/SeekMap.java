package unnamed;

/** Maps a playback time to the byte positions a seek should read from. */
public interface SeekMap {
    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();
}
