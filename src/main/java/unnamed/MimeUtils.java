package unnamed;

import androidx.media3.common.MimeTypes;

/** MIME type helpers of the audio code. */
public final class MimeUtils {
    private MimeUtils() {
    }

    /** The audio encoding (C.ENCODING_*) for a MIME type and codecs string; 0 when none. */
    public static int getEncoding(String mimeType, String codecs) {
        return MimeTypes.getEncoding(mimeType, codecs);
    }
}
