package unnamed;

/** How a restored playlist reaches its source: a joined Xtream line or the Stalker device fields. */
public interface SourceSpec {
}
