package unnamed;

import android.app.Activity;

/** Switches the display mode of an activity's window (the frame-rate matching of playback). */
public class DisplayModeSwitcher {
    public final Activity activity;

    public DisplayModeSwitcher(Activity activity) {
        this.activity = activity;
    }
}
