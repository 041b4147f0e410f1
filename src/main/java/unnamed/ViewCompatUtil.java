/*
 * Caches one ViewAnimator per view in a static weak-keyed map, so repeated animate calls for the
 * same view return the same wrapper.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** One animator per view, kept while the view lives. */
public final class ViewCompatUtil {
    public static final WeakHashMap<View, ViewAnimator> ANIMATORS = new WeakHashMap<>();

    private ViewCompatUtil() {
    }

    public static ViewAnimator animate(View view) {
        // A view seen before gets its stored wrapper back; otherwise a new one is made and stored.
        ViewAnimator animator = ANIMATORS.get(view);
        if (animator == null) {
            animator = new ViewAnimator(ViewCompat.animate(view));
            ANIMATORS.put(view, animator);
        }
        return animator;
    }
}
