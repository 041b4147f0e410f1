package unnamed;

import android.media.LoudnessCodecController;

/** Leaves the loudness parameters the platform proposes as they are. */
public final class ControllerListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
}
