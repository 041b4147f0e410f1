package unnamed;

/** An audio sink could not be configured for a format. */
public final class yc extends Exception {
}
