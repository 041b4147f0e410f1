package unnamed;

/** Ranks a decoder; higher is preferred. */
public interface DecoderScorer {
    int getCodecPriority(Object info);
}
