package unnamed;

import androidx.media3.common.MimeTypes;

/** MIME type checks, under the names the extractor and renderer code calls. */
public final class MimeTypesKt {
    private MimeTypesKt() {
    }

    public static boolean isImage(String mimeType) {
        return MimeTypes.isImage(mimeType);
    }

    public static boolean m(String mimeType) {
        return isImage(mimeType);
    }

    /** The track type (C.TRACK_TYPE_*) of the MIME type. */
    public static int i(String mimeType) {
        return MimeTypes.getTrackType(mimeType);
    }

    /** The MIME type in its normal form (aliases such as "audio/x-flac" become "audio/flac"). */
    public static String mimeType(String mimeType) {
        return MimeTypes.normalizeMimeType(mimeType);
    }

    public static String fromString(String mimeType) {
        return mimeType(mimeType);
    }
}
