/*
 * Holds a shared empty holder and a view factory made once by reflection, and sets one visibility
 * on a list of views.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public abstract class ViewHelper {

    public static final EmptyHolder empty = new EmptyHolder();

    // Created by reflection; null when that fails.
    public static final ViewFactory factory;
    static {
        ViewFactory created = null;
        try {
            created = (ViewFactory) DefaultViewFactory.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }
        factory = created;
    }

    public static final void setVisibilityAll(int visibility, ArrayList<View> views) {
        // Applies the same value to each view in list order; an empty list does nothing.
        for (var view : views) {
            view.setVisibility(visibility);
        }
    }

}
