package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

/** Display-mode state for frame-rate matching: the mode to restore and a switch still waiting to run. */
public final class FrameRateController extends DisplayModeSwitcher {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingSwitch;
    // 0 while no switch has been made.
    public int originalModeId;

    public FrameRateController(Activity activity) {
        super(activity);
    }

    /**
     * Asks, afrDelaySec after the call, for the display mode whose refresh rate is a whole multiple
     * of the video's frame rate: of the current size, or with afrSwitchResolution the smallest that
     * holds the video's height. With afr5060Only only 50 and 60 Hz families count.
     */
    public void match(float fps, int height, Options settings) {
        if (!(fps > 0f)) return;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Display.Mode current = display.getMode();
        boolean resize = settings.afrSwitchResolution && height > 0;
        ConfigFlagMapper size = new ConfigFlagMapper((byte) 0, resize);
        Display.Mode best = null;
        for (Display.Mode mode : display.getSupportedModes()) {
            float rate = mode.getRefreshRate();
            float multiple = rate / fps;
            if (Math.abs(multiple - Math.round(multiple)) > 0.01f || Math.round(multiple) < 1) continue;
            if (settings.afr5060Only && Math.abs(rate - 50f) > 0.5f && Math.abs(rate - 60f) > 0.5f && Math.abs(rate - 59.94f) > 0.5f) continue;
            if (resize ? mode.getPhysicalHeight() < height
                    : mode.getPhysicalWidth() != current.getPhysicalWidth() || mode.getPhysicalHeight() != current.getPhysicalHeight()) continue;
            int order = best == null ? -1 : Integer.compare((Integer) size.transform(mode), (Integer) size.transform(best));
            if (order < 0 || order == 0 && rate > best.getRefreshRate()) best = mode;
        }
        if (best == null) return;
        int wanted = activity.getWindow().getAttributes().preferredDisplayModeId;
        if (best.getModeId() == (wanted != 0 ? wanted : current.getModeId())) return;
        if (pendingSwitch != null && handler.hasCallbacks(pendingSwitch)) {
            if (((Display.Mode) ((PendingRunnable) pendingSwitch).argument).getModeId() == best.getModeId()) return;
            handler.removeCallbacks(pendingSwitch);
        }
        if (originalModeId == 0) originalModeId = current.getModeId();
        pendingSwitch = new PendingRunnable(this, best, (byte) 14);
        handler.postDelayed(pendingSwitch, settings.afrDelaySec * 1000L);
    }
}
