package unnamed;

import android.content.Context;

public final class ColorResolvers {
    private ColorResolvers() {
    }

    /** (context, colour resource id) to the colour as an Integer, resolved in the context's theme. */
    public static final SuspendFunction2 resolveColor = (context, res) -> ((Context) context).getColor(((Number) res).intValue());
}
