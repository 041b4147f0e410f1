package unnamed;

/** A renderer that counts as finished once the next period is prepared (text or metadata, say). */
public abstract class ContinuousRenderer extends PlaybackRenderer {
}
