/*
 * Wraps a platform node info for accessibility delegates.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** A node info handed to AccessibilityDelegateBase subclasses. */
public final class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    /**
     * Forwards the action to the wrapped node info.
     */
    public void addAction(AccessibilityNodeInfo.AccessibilityAction action) {
        info.addAction(action);
    }
}
