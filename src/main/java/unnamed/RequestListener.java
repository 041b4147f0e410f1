package unnamed;

/** Maps a time in microseconds to a sample index. */
public interface RequestListener {
    long toIndex(long timeUs);
}
