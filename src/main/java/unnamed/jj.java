/*
 * Reports the bitmap's pixel size and draws the bitmap at the canvas origin, unscaled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** An e31 over the bitmap a. */
public final class jj implements e31 {
    public final Bitmap a;

    public jj(Bitmap bitmap) {
        this.a = bitmap;
    }

    @Override
    public int d() {
        return a.getWidth();
    }

    @Override
    public int b() {
        return a.getHeight();
    }

    @Override
    public void c(Canvas canvas) {
        // A null paint draws with default settings and no filtering or tint.
        canvas.drawBitmap(a, 0f, 0f, null);
    }
}
