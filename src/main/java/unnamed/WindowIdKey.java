/*
 * Wraps a view's WindowId, so two keys are equal exactly when their WindowIds are equal and they
 * hash alike.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.WindowId;

public final class WindowIdKey {
    public final WindowId windowId;

    public WindowIdKey(ViewGroup anchor) {
        this.windowId = anchor.getWindowId();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof WindowIdKey && ((WindowIdKey)other).windowId.equals(this.windowId);
    }

    @Override
    public final int hashCode() {
        return this.windowId.hashCode();
    }
}
