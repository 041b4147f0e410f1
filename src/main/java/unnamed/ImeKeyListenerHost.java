/*
 * Contract for components that accept a Leanback ImeKeyListener for IME key events.
 */
package unnamed;

import androidx.leanback.widget.ImeKeyMonitor.ImeKeyListener;

public interface ImeKeyListenerHost {
    void setImeKeyListener(ImeKeyListener listener);
}
