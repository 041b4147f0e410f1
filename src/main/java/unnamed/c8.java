package unnamed;

import android.graphics.PorterDuff;

/** AppCompat's drawable manager: one shared instance over the resource manager a. */
public final class c8 {
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;
    private static c8 instance;

    public final xc2 a = new xc2();

    public static synchronized c8 a() {
        if (instance == null) {
            instance = new c8();
        }
        return instance;
    }
}
