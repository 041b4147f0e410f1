package unnamed;

import java.security.KeyStore;

/** Readies the platform key store before the first key is made. */
public final class KeyInitializer {
    public final Store store = Store.SHARED;

    public static final class Store {
        static final Store SHARED = new Store();
        /** Whether the Android key store could be loaded; null until init runs. */
        public Boolean available;

        /** Loads the Android key store once; a device without one leaves available false. */
        public synchronized void init() {
            if (available != null) {
                return;
            }
            try {
                KeyStore.getInstance("AndroidKeyStore").load(null);
                available = true;
            } catch (Exception e) {
                available = false;
            }
        }
    }
}
