package unnamed;

/**
 * The metadata entries carried by a stream or a sample.
 */
public final class Metadata {
    public final MetadataEntry[] entries;

    public Metadata(MetadataEntry... entries) {
        this.entries = entries;
    }

    /** This metadata followed by the other's entries; the other may be null. */
    public Metadata merge(Metadata other) {
        if (other == null || other.entries.length == 0) {
            return this;
        }
        MetadataEntry[] merged = new MetadataEntry[entries.length + other.entries.length];
        System.arraycopy(entries, 0, merged, 0, entries.length);
        System.arraycopy(other.entries, 0, merged, entries.length, other.entries.length);
        return new Metadata(merged);
    }
}
