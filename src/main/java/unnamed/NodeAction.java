/*
 * Gives the platform's four scroll actions short names; the class holds only constants and cannot
 * be instantiated.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/** The scroll actions a scrolling view offers to accessibility services. */
public final class NodeAction {
    /**
     * The generic backward and forward pair, next to the directional up and down actions.
     */
    public static final AccessibilityAction SCROLL_BACKWARD = AccessibilityAction.ACTION_SCROLL_BACKWARD;
    public static final AccessibilityAction SCROLL_FORWARD = AccessibilityAction.ACTION_SCROLL_FORWARD;
    public static final AccessibilityAction SCROLL_UP = AccessibilityAction.ACTION_SCROLL_UP;
    public static final AccessibilityAction SCROLL_DOWN = AccessibilityAction.ACTION_SCROLL_DOWN;

    private NodeAction() {
    }
}
