package unnamed;

/** Writing to the audio track failed. */
public final class zc extends Exception {
}
