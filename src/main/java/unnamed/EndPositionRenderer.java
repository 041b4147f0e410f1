package unnamed;

/** A renderer that is told where its final stream ends (an audio renderer, say). */
public abstract class EndPositionRenderer extends PlaybackRenderer {
    public long streamEndPositionUs = -9223372036854775807L;
}
