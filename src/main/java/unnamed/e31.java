package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** A loaded image: its width d(), height b(), and c() draws it onto a canvas. */
public interface e31 {
    int d();

    int b();

    void c(Canvas canvas);

    /** A bitmap drawable becomes a jj over its bitmap; any other drawable is drawn as it is. */
    static e31 of(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return new jj(((BitmapDrawable) drawable).getBitmap());
        }
        return new DrawableImage(drawable);
    }
}
