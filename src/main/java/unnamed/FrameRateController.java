package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Display-mode state for frame-rate matching: the mode to restore and a switch still waiting to run. */
public final class FrameRateController extends DisplayModeSwitcher {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingSwitch;
    // 0 while no switch has been made.
    public int originalModeId;

    public FrameRateController(Activity activity) {
        super(activity);
    }
}
