package unnamed;

/** A suggested match: the name, where it comes from and how well it matched (0 to 1). */
public final class SuggestionItem {
    public final String name;
    public final SuggestionKind kind;
    public final double score;

    public SuggestionItem(String name, SuggestionKind kind, double score) {
        this.name = name;
        this.kind = kind;
        this.score = score;
    }
}
