package unnamed;

/** Where a suggestion comes from. */
public enum SuggestionKind {
    SUGGESTION
}
