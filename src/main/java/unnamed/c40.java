package unnamed;

import android.text.TextPaint;

/** Tells whether the system font draws an emoji itself, through paint a. */
public final class c40 {
    public static final ThreadLocal b = new ThreadLocal();

    public final TextPaint a = new TextPaint();
}
