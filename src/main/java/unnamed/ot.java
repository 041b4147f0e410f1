package unnamed;

import androidx.core.graphics.ColorUtils;

/** Colour arithmetic. */
public final class ot {
    private ot() {
    }

    /** foreground laid over background. */
    public static int b(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
