/*
 * Makes a NestedScrollView present itself to accessibility services as a standard ScrollView,
 * using its scroll position and range. Events and node info report whether the content can scroll
 * and in which directions. performAccessibilityAction pages by one viewport minus vertical
 * padding, clamped between 0 and the scroll range.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;


public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {
    @Override public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        NestedScrollView scrollView = (NestedScrollView) host;
        event.setClassName(ScrollView.class.getName());
        event.setScrollable(scrollView.getScrollRange() > 0);
        event.setScrollX(scrollView.getScrollX());
        event.setScrollY(scrollView.getScrollY());
        event.setMaxScrollX(scrollView.getScrollX());
        event.setMaxScrollY(scrollView.getScrollRange());
    }
    @Override public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        AccessibilityNodeInfo nodeInfo = info.info;
        // The wrapped delegate fills the node first, and the class name and scroll actions below
        // are then set on top of its data.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        NestedScrollView scrollView = (NestedScrollView) host;
        nodeInfo.setClassName("android.widget.ScrollView");
        if (scrollView.isEnabled()) {
            int scrollRange = scrollView.getScrollRange();
            if (scrollRange > 0) {
                nodeInfo.setScrollable(true);
                // Backward and up are offered only when away from the top, forward and down only
                // when short of the bottom; at scrollY 0 only forward and down appear.
                if (scrollView.getScrollY() > 0) {
                    info.addAction(NodeAction.SCROLL_BACKWARD);
                    info.addAction(NodeAction.SCROLL_UP);
                }
                if (scrollView.getScrollY() < scrollRange) {
                    info.addAction(NodeAction.SCROLL_FORWARD);
                    info.addAction(NodeAction.SCROLL_DOWN);
                }
            }
        }
    }
    @Override public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (super.performAccessibilityAction(host, action, args)) return true;
        NestedScrollView scrollView = (NestedScrollView) host;
        if (!scrollView.isEnabled()) return false;
        int viewportHeight = scrollView.getHeight();
        Rect contentRect = new Rect();
        // With no transform, the visible on-screen height replaces the view height, so a partly
        // clipped view pages by what is actually shown.
        if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(contentRect))
            viewportHeight = contentRect.height();
        switch (action) {
            // 4096 and the scroll-down id break out to the shared downward code below; 8192 falls
            // through into the scroll-up case.
            case 4096:
                break;
            case 8192:
            case android.R.id.accessibilityActionScrollUp:
                // For example, height 800 with 20 padding top and bottom at scrollY 500 gives
                // max(500 - 760, 0) = 0.
                int targetScrollY = Math.max(scrollView.getScrollY() - (viewportHeight - scrollView.getPaddingBottom() - scrollView.getPaddingTop()), 0);
                if (targetScrollY != scrollView.getScrollY()) {
                    scrollView.u(0 - scrollView.getScrollX(), targetScrollY - scrollView.getScrollY(), true);
                    return true;
                }
                return false;
            case android.R.id.accessibilityActionScrollDown:
                break;
            default:
                return false;
        }
        // For example, scrollY 100 with range 1000 and a page of 760 gives 860; from scrollY 900
        // the result clamps to 1000.
        int targetScrollY = Math.min(scrollView.getScrollY() + (viewportHeight - scrollView.getPaddingBottom() - scrollView.getPaddingTop()), scrollView.getScrollRange());
        if (targetScrollY != scrollView.getScrollY()) {
            scrollView.u(0 - scrollView.getScrollX(), targetScrollY - scrollView.getScrollY(), true);
            return true;
        }
        return false;
    }
}
