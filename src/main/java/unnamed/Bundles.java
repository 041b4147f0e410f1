package unnamed;

import android.os.Bundle;

/** Typed bundle reads that fail loudly. */
public final class Bundles {
    private Bundles() {
    }

    /** The bundle stored under key; throws when there is none. */
    public static Bundle requireBundle(String key, Bundle source) {
        Bundle value = source.getBundle(key);
        if (value == null) {
            throw new IllegalArgumentException("No valid saved state was found for the key '" + key + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.");
        }
        return value;
    }
}
