package unnamed;

import android.net.Uri;

/** A playable track of an RTSP session: its description and the URI its SETUP goes to. */
public final class MediaTrack {
    public final MediaTrackDescription description;
    public final Uri uri;

    public MediaTrack(ResponseHeaders headers, MediaTrackDescription description, Uri sessionUri) {
        this.description = description;
        this.uri = trackUri(headers, description, sessionUri);
    }

    /**
     * The "control" attribute resolved: an absolute URI as given, "*" (or none) the base, anything
     * else relative to the base. The base is Content-Base, else Content-Location, else the session URI.
     */
    private static Uri trackUri(ResponseHeaders headers, MediaTrackDescription description, Uri sessionUri) {
        String base = headers.get("Content-Base");
        if (base == null) base = headers.get("Content-Location");
        Uri baseUri = base != null ? Uri.parse(base) : sessionUri;
        String control = description.attributes.get("control");
        if (control == null || control.equals("*")) return baseUri;
        Uri controlUri = Uri.parse(control);
        if (controlUri.isAbsolute()) return controlUri;
        String prefix = baseUri.toString();
        return Uri.parse(prefix.endsWith("/") ? prefix + control : prefix + "/" + control);
    }
}
