package unnamed;

import android.view.KeyEvent;

/**
 * Set once a long press has opened its menu: the rest of that key's events, up to its key up, are
 * swallowed so the short press does not act as well.
 */
public final class KeyTracker {
    public boolean suppressing;
    public int suppressedKeyCode;

    /** True when the event belongs to the suppressed key; its key up ends the suppression. */
    public boolean handle(KeyEvent event) {
        if (!suppressing || event.getKeyCode() != suppressedKeyCode) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) suppressing = false;
        return true;
    }
}
