package unnamed;

import androidx.lifecycle.SavedStateHandleSupport;

/** Saved-state handle support for fragments. */
public final class zg2 {
    private zg2() {
    }

    /** Lets fragment's view models get SavedStateHandles. */
    public static void b(mq0 fragment) {
        SavedStateHandleSupport.enableSavedStateHandles(fragment);
    }
}
