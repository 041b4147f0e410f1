package unnamed;

import android.view.KeyEvent;

public interface InputController {
    /** True when the event was handled. */
    boolean handleKeyEvent(KeyEvent keyEvent);
}
