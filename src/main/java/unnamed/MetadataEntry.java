package unnamed;

/** One entry of a Metadata. */
public interface MetadataEntry {
}
