/*
 * Reports a checkable action's state to accessibility services by reading the holder's current
 * action each time an event or node info is initialized, so the reported state always follows
 * whatever action the holder is bound to at that moment.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CheckedAccessibilityDelegate extends View.AccessibilityDelegate {
    public final ActionViewHolder holder;

    public CheckedAccessibilityDelegate(ActionViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        GuidedActionItem item = this.holder.action;
        // A holder with no bound action reports unchecked instead of failing; the same null rule
        // applies to the node info below.
        event.setChecked(item != null && item.isChecked());
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        ActionViewHolder current = this.holder;
        GuidedActionItem checkableItem = current.action;
        info.setCheckable(checkableItem != null && checkableItem.checkable);
        GuidedActionItem checkedItem = current.action;
        info.setChecked(checkedItem != null && checkedItem.isChecked());
    }
}
