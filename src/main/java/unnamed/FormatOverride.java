package unnamed;

/** The track-format part of a Format that a source may replace; overrides are keyed by id. */
public class FormatOverride {
    public final String id;

    public FormatOverride(String id) {
        this.id = id;
    }
}
