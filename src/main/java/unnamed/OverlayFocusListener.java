package unnamed;

import android.view.View;

/**
 * Moving focus onto a row of the player overlay keeps the overlay from hiding.
 */
public final class OverlayFocusListener implements View.OnFocusChangeListener {
    public final OverlayView overlay;
    public final byte kind;

    public OverlayFocusListener(OverlayView overlay, byte kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            overlay.resetAutoHide();
        }
    }
}
