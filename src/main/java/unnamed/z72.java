/*
 * Carries the parts an image loader is built from: its context, o31 defaults, the three wy2 values
 * and its component lists, each set once in the constructor.
 */
package unnamed;

import android.content.Context;

/** An image loader's parts as its builder put them together. */
public final class z72 {
    public final Context a;
    public final o31 b;
    public final wy2 c;
    public final wy2 d;
    public final wy2 e;
    public final yu f;

    public z72(Context context, o31 defaults, wy2 eventListenerFactory, wy2 memoryCache, wy2 diskCache, yu components) {
        this.a = context;
        this.b = defaults;
        this.c = eventListenerFactory;
        this.d = memoryCache;
        this.e = diskCache;
        this.f = components;
    }
}
