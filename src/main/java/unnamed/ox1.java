package unnamed;

/** Playback speed and pitch. */
public final class ox1 {
}
