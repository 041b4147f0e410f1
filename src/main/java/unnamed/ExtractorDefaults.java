package unnamed;

public final class ExtractorDefaults {
    /** The subtitle resolver extractors get by default: it transcodes no format. */
    public static final StreamResolver DEFAULT = StreamResolver.DEFAULT;

    private ExtractorDefaults() {
    }
}
