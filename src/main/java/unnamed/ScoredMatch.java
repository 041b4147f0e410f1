package unnamed;

/** A candidate with its match score, 0 to 1. */
public final class ScoredMatch {
    public final Object item;
    public final double score;

    public ScoredMatch(Object item, double score) {
        this.item = item;
        this.score = score;
    }
}
