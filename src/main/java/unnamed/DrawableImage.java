package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** An e31 over a drawable, at its intrinsic size (1 px where it has none). */
public final class DrawableImage implements e31 {
    public final Drawable drawable;

    public DrawableImage(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int d() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int b() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    public void c(Canvas canvas) {
        drawable.setBounds(0, 0, d(), b());
        drawable.draw(canvas);
    }
}
