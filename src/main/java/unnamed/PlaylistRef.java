package unnamed;

import android.net.Uri;

/** A playlist named by its uri. */
public final class PlaylistRef {
    public final Uri uri;

    public PlaylistRef(Uri uri) {
        this.uri = uri;
    }
}
