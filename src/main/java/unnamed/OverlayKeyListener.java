package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** Keys on the overlay's menu (kind 0) and card rows (kind 1): each press keeps the overlay shown; Back on the menu closes it. */
public final class OverlayKeyListener implements View.OnKeyListener {
    public final OverlayView overlay;
    public final byte kind;

    public OverlayKeyListener(OverlayView overlay, byte kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        overlay.resetAutoHide();
        if (kind == 0 && keyCode == KeyEvent.KEYCODE_BACK && overlay.isMenuShown()) {
            overlay.hideMenu();
            return true;
        }
        return false;
    }
}
