package unnamed;

/** The audio encodings and channel counts the output device plays. */
public final class tb {
}
