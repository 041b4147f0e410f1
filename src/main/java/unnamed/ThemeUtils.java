package unnamed;

import android.content.Context;

/** Colours of the current theme. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int themeColor(Context context) {
        return CursorUtil.accentColor(context);
    }
}
