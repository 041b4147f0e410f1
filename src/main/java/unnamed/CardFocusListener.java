package unnamed;

import android.view.View;

/** A focused card grows a little and shrinks back when it loses focus; kind 1 also keeps the overlay shown. */
public final class CardFocusListener implements View.OnFocusChangeListener {
    public final View card;
    public final OverlayView overlay;
    public final byte kind;

    public CardFocusListener(View card, byte kind) {
        this(card, null, kind);
    }

    public CardFocusListener(View card, OverlayView overlay, byte kind) {
        this.card = card;
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1.0f;
        card.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
        if (hasFocus && kind == 1 && overlay != null) {
            overlay.resetAutoHide();
        }
    }
}
