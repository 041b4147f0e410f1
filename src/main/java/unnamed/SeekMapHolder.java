package unnamed;

/** What a stream reader learnt from the stream's headers for seeking. */
public final class SeekMapHolder {
}
