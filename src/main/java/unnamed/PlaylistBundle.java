package unnamed;

import android.net.Uri;

/** One media playlist a playlist tracker follows. */
public interface PlaylistBundle {
    /** Loads the playlist at uri again; force loads it even when a load is not due yet. */
    void refresh(Uri uri, boolean force);
}
