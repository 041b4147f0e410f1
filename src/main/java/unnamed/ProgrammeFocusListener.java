/*
 * Gaining focus shows the bound programme on the overlay's card and restarts the overlay's
 * auto-hide timer. Losing focus does nothing.
 */
package unnamed;

import android.view.View;

/** A focused schedule row shows its programme on the overlay's programme card. */
public final class ProgrammeFocusListener implements View.OnFocusChangeListener {
    public final OverlayView overlay;
    public final Programme programme;
    public final byte kind;

    public ProgrammeFocusListener(OverlayView overlay, Programme programme, byte kind) {
        this.overlay = overlay;
        this.programme = programme;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            overlay.showProgramme(programme);
            overlay.resetAutoHide();
        }
    }
}
