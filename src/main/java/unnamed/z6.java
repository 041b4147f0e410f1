package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/** The memory callbacks of an image loader's holder: once the loader is gone the holder releases itself. */
public final class z6 implements ComponentCallbacks2 {
    public final ComponentCallbackHolder owner;

    public z6(ComponentCallbackHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onTrimMemory(int level) {
        if (((java.lang.ref.WeakReference<?>) owner.ref).get() == null) {
            owner.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }
}
