package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Follows the media playlists of a multivariant playlist; the primary one is kept loading. */
public final class PlaylistTracker {
    public final Map<Uri, PlaylistBundle> bundles = new HashMap<>();
    public Uri primaryUri;
}
