package unnamed;

import androidx.media3.common.Format;

import java.util.Locale;

/** Short descriptions of formats and failures for the stream error details. */
public final class PlaybackDiagnostics {
    private PlaybackDiagnostics() {
    }

    /** The codec of a video format, e.g. "HEVC, 2160p"; null when there is no format or MIME type. */
    public static String describeCodec(Format format) {
        if (format == null || format.sampleMimeType == null) {
            return null;
        }
        String mimeType = format.sampleMimeType;
        String name;
        switch (mimeType) {
            case "video/hevc":
                name = "HEVC";
                break;
            case "video/avc":
                name = "H.264";
                break;
            case "video/av01":
                name = "AV1";
                break;
            case "video/x-vnd.on2.vp9":
                name = "VP9";
                break;
            case "video/dolby-vision":
                name = "Dolby Vision";
                break;
            case "video/mpeg2":
                name = "MPEG-2";
                break;
            default:
                int slash = mimeType.indexOf('/');
                name = mimeType.substring(slash + 1).toUpperCase(Locale.ROOT);
                break;
        }
        return format.height > 0 ? name + ", " + format.height + "p" : name;
    }

    /** The user-facing text for a failed audio or video track of the given description. */
    public static String describeRequest(String kind, String description, ConnectionErrorType type) {
        if (type == ConnectionErrorType.DECODER) {
            return "This device cannot decode the " + kind + " (" + description + ")";
        }
        return "This device does not support the " + kind + " format (" + description + ")";
    }
}
