package unnamed;

import androidx.media3.common.Metadata;

/** Timed metadata read from the stream. */
public final class MetadataEntries {
    public final Metadata metadata;

    public MetadataEntries(Metadata metadata) {
        this.metadata = metadata;
    }
}
