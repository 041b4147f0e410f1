package unnamed;

import android.content.Context;

/** The Android platform, which knows the application context once it has been given one. */
public class ux extends cx1 {
    public Context a;

    public Context b() {
        return a;
    }
}
