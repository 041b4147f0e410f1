package unnamed;

import android.view.View;

/**
 * A channel row of the player overlay shows its play mark only while focused; moving through the
 * rows keeps the overlay from hiding.
 */
public final class PlayFocusListener implements View.OnFocusChangeListener {
    public final View playView;
    public final OverlayView overlay;
    public final byte kind;

    public PlayFocusListener(View playView, OverlayView overlay, byte kind) {
        this.playView = playView;
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        playView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        if (hasFocus) {
            overlay.resetAutoHide();
        }
    }
}
