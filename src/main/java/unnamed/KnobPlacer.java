package unnamed;

import android.view.View;

import com.fenrevel.player.R;

/** Puts the progress knob over the point [fraction] of the overlay's progress bar, once it is measured. */
public final class KnobPlacer implements Runnable {
    public final OverlayView overlay;
    public final float fraction;

    public KnobPlacer(OverlayView overlay, float fraction) {
        this.overlay = overlay;
        this.fraction = fraction;
    }

    @Override
    public void run() {
        View knob = overlay.knob;
        View bar = overlay.root.findViewById(R.id.ov_progress);
        knob.setX(bar.getX() + fraction * bar.getWidth() - knob.getWidth() / 2f);
    }
}
