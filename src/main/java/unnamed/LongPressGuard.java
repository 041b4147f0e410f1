package unnamed;

import android.view.KeyEvent;

/**
 * Set once a long press has run its action: the rest of that key's events, up to its key up, are
 * swallowed so the short-press action does not run as well.
 */
public final class LongPressGuard {
    public boolean active;
    public int keyCode;

    /** True when the event belongs to the guarded key; its key up ends the guard. */
    public boolean consume(KeyEvent event) {
        if (!active || event.getKeyCode() != keyCode) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) active = false;
        return true;
    }
}
