package unnamed;

import androidx.media3.common.MediaItem;

/** What a timeline window plays. */
public final class PlayableItem {
    public final MediaItem mediaItem;

    public PlayableItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
