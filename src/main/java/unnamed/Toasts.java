/*
 * Shows text as a short-duration Toast; the context supplies the resources and the display.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class Toasts {
    private Toasts() {
    }

    /** A short toast. */
    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
