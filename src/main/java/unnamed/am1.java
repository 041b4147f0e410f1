package unnamed;

import androidx.media3.common.MimeTypes;

/** MIME type helpers. */
public final class am1 {
    private am1() {
    }

    /** mimeType in its standard spelling (audio/x-flac as audio/flac, and so on). */
    public static String p(String mimeType) {
        return MimeTypes.normalizeMimeType(mimeType);
    }
}
