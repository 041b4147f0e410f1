package unnamed;

import androidx.media3.common.C;

public final class TypeChecks {
    private TypeChecks() {
    }

    /** Whether a track of this type is one the player renders neither as audio, video nor text. */
    public static boolean matches(int trackType) {
        return trackType != C.TRACK_TYPE_AUDIO && trackType != C.TRACK_TYPE_VIDEO && trackType != C.TRACK_TYPE_TEXT;
    }
}
