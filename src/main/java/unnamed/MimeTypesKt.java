package unnamed;

import androidx.media3.common.MimeTypes;

/** MIME type checks under the short names. */
public final class MimeTypesKt {
    private MimeTypesKt() {
    }

    /** True for an image type. */
    public static boolean m(String mimeType) {
        return MimeTypes.isImage(mimeType);
    }

    /** The track type of mimeType (C.TRACK_TYPE_*), or unknown. */
    public static int i(String mimeType) {
        return MimeTypes.getTrackType(mimeType);
    }

    /** The normalized form of type, as a format stores it. */
    public static String mimeType(String type) {
        return type == null ? null : MimeTypes.normalizeMimeType(type);
    }

    public static String fromString(String type) {
        return mimeType(type);
    }
}
