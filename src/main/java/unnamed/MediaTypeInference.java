package unnamed;

import androidx.media3.common.MimeTypes;

import java.util.Locale;

/** The MIME type of a stream from its URL's extension; null leaves it to the player. */
public final class MediaTypeInference {
    private MediaTypeInference() {
    }

    public static String inferMimeType(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) path = path.substring(0, end);
        end = path.indexOf('#');
        if (end >= 0) path = path.substring(0, end);
        path = path.toLowerCase(Locale.ROOT);
        if (path.endsWith(".m3u8")) return MimeTypes.APPLICATION_M3U8;
        if (path.endsWith(".mpd")) return MimeTypes.APPLICATION_MPD;
        if (path.endsWith(".ism") || path.endsWith("/manifest")) return MimeTypes.APPLICATION_SS;
        return null;
    }
}
