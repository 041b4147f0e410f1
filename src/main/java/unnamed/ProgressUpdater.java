package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Shows a progress fraction (0 to 1) on a bar and as a percentage. Posted to the main thread. */
public final class ProgressUpdater implements Runnable {
    public final ProgressBar bar;
    public final float fraction;
    public final Activity activity;
    public final TextView label;

    public ProgressUpdater(ProgressBar bar, float fraction, Activity activity, TextView label) {
        this.bar = bar;
        this.fraction = fraction;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void run() {
        bar.setProgress(Math.round(fraction * bar.getMax()));
        label.setText(Math.round(fraction * 100f) + "%");
    }
}
