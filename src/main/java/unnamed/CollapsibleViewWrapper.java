/*
 * Wraps a platform action view in a FrameLayout, so that it can serve as an appcompat
 * CollapsibleActionView. Expand and collapse calls are passed on to the wrapped view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/** Holds a platform CollapsibleActionView and passes expand and collapse on to it. */
public final class CollapsibleViewWrapper extends FrameLayout implements CollapsibleView {
    public final android.view.CollapsibleActionView wrapped;

    public CollapsibleViewWrapper(View actionView) {
        super(actionView.getContext());
        // Throws ClassCastException if the view does not implement the platform interface.
        this.wrapped = (android.view.CollapsibleActionView) actionView;
        // The wrapped view becomes the only child of this layout.
        addView(actionView);
    }

    @Override
    public void onActionViewExpanded() {
        wrapped.onActionViewExpanded();
    }

    @Override
    public void onActionViewCollapsed() {
        wrapped.onActionViewCollapsed();
    }
}
