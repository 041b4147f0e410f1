package unnamed;

import android.net.Uri;

/** A media track of an RTSP session: b is its URI. */
public final class RtspTrack {
    public final Uri b;

    public RtspTrack(Uri uri) {
        this.b = uri;
    }
}
