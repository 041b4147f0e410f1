/*
 * Forwards each key event to an InputController and returns its handleKeyEvent result as the
 * listener's answer.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventListener {
    public KeyEventForwarder(InputController inputController) {
        this.keyHandler = inputController;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return this.keyHandler.handleKeyEvent(keyEvent);
    }

    public final InputController keyHandler;
}
