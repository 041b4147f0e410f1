package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

/** AppCompat's drawable loading with its tints, and its shared cache of colour filters. */
public final class xc2 {
    public Drawable d(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /** The library's public lookup: it has no form that takes failIfNotKnown. */
    public Drawable e(Context context, int resId, boolean failIfNotKnown) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    public static PorterDuffColorFilter f(int color, PorterDuff.Mode mode) {
        return ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
    }
}
