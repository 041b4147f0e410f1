package unnamed;

import android.graphics.Color;

/** Caption appearance; colors are the CEA-608 foreground colours by style code 0 to 6. */
public final class CaptionStyle {
    public static final int[] colors = {Color.WHITE, Color.GREEN, Color.BLUE, Color.CYAN, Color.RED, Color.YELLOW, Color.MAGENTA};

    private CaptionStyle() {
    }
}
