package unnamed;

import android.graphics.Typeface;

/** The outcome of a font request: the typeface, or a non-zero failure code. */
public final class ip0 {
    public final Typeface a;
    public final int b;

    public ip0(int result) {
        this.a = null;
        this.b = result;
    }

    public ip0(Typeface typeface) {
        this.a = typeface;
        this.b = 0;
    }
}
