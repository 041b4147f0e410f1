package unnamed;

/**
 * Plain mutable holder. Fields start at zero and false, and access is not synchronized.
 */
public final class PlaybackState {
    public int errorCode;
    public boolean finished;
    public int attempts;
    public int offset;
}
