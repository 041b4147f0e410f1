package unnamed;

import android.view.KeyEvent;

public interface KeyEventListener {
    /** True when the event was handled. */
    boolean onKeyEvent(KeyEvent keyEvent);
}
