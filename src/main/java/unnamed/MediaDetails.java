/*
 * Wraps one media3 MediaMetadata in a holder with a final field.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;

public final class MediaDetails {
    public final MediaMetadata metadata;

    public MediaDetails(MediaMetadata metadata) {
        this.metadata = metadata;
    }
}
