package unnamed;

import android.net.Uri;

/** A followed media playlist with its load state. */
public abstract class PlaylistLoader implements PlaylistBundle {
    public final Uri uri;
    public final PlaylistTracker tracker;
    // A load is scheduled and not run yet.
    public boolean loadPending;
    // A load was asked for although this is not the primary playlist.
    public boolean forceLoad;

    protected PlaylistLoader(Uri uri, PlaylistTracker tracker) {
        this.uri = uri;
        this.tracker = tracker;
    }

    public abstract void load(Uri uri);
}
