package unnamed;

import android.media.LoudnessCodecController;

/** The platform loudness controller (API 35). */
public final class LoudnessApi {
    private LoudnessApi() {
    }

    /** A controller for the audio session whose updates run on the calling thread. */
    public static LoudnessCodecController createController(int sessionId, ControllerListener listener) {
        return LoudnessCodecController.create(sessionId, Runnable::run, listener);
    }
}
