package unnamed;

import android.graphics.PorterDuff;

import androidx.appcompat.widget.DrawableUtils;

/** Reads a tint mode attribute value. */
public final class TintModeParser {
    private TintModeParser() {
    }

    /** The blend mode of the attribute value, or defaultMode for one it does not know. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return DrawableUtils.parseTintMode(value, defaultMode);
    }
}
