package unnamed;

/** The player the on-screen controls drive; PlaybackEngine is one. */
public interface PlaybackHandle {
}
