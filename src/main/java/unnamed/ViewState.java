/*
 * Enum of four target view states, with applyTo moving a view into one of them. REMOVED detaches
 * the view from its ViewGroup parent. VISIBLE attaches the view to the container when it has no
 * ViewGroup parent and shows it. GONE and INVISIBLE only change visibility.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public enum ViewState {
    REMOVED,
    VISIBLE,
    GONE,
    INVISIBLE;

    public static final SharedFactory FACTORY;

    static {
        FACTORY = new SharedFactory((byte) 24);
    }

    public final void applyTo(View view, ViewGroup container) {
        // Both arguments are null-checked before any work.
        view.getClass();
        container.getClass();
        FragmentRegistry.isLogEnabled(2);
        int ordinal = ordinal();
        ViewGroup parentGroup = null;
        // Branches go by ordinal: 0 REMOVED, 1 VISIBLE, 2 GONE, 3 INVISIBLE. Reordering the
        // constants would change behaviour.
        if (ordinal != 0) {
            if (ordinal == 1) {
                if (FragmentRegistry.isLogEnabled(2)) {
                    view.toString();
                }
                ViewParent parent = view.getParent();
                // A view that already has a ViewGroup parent stays there, even if that parent is
                // not container; addView would reject a child that already has a parent.
                if ((parent instanceof ViewGroup ? (ViewGroup) parent : null) == null) {
                    if (FragmentRegistry.isLogEnabled(2)) {
                        view.toString();
                        container.toString();
                    }
                    container.addView(view);
                }
                // 0 is View.VISIBLE.
                view.setVisibility(0);
            } else if (ordinal != 2) {
                if (ordinal != 3) {
                    // Not reached for the four declared constants.
                    BranchErrors.noMatch();
                } else {
                    if (FragmentRegistry.isLogEnabled(2)) {
                        view.toString();
                    }
                    // 4 is View.INVISIBLE, which keeps the view's layout space.
                    view.setVisibility(4);
                }
            } else {
                if (FragmentRegistry.isLogEnabled(2)) {
                    view.toString();
                }
                // 8 is View.GONE, which gives up the layout space.
                view.setVisibility(8);
            }
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                parentGroup = (ViewGroup) parent;
            }
            // A view without a ViewGroup parent is left as it is.
            if (parentGroup != null) {
                if (FragmentRegistry.isLogEnabled(2)) {
                    view.toString();
                    parentGroup.toString();
                }
                parentGroup.removeView(view);
            }
        }
    }
}
