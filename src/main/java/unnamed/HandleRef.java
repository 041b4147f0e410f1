package unnamed;

import android.os.Bundle;

/** One saved-state handle: its values and the provider that saves them. */
public final class HandleRef {
    public final Bundle values = new Bundle();
    public final Provider provider = new Provider();

    public final class Provider {
        public final StateSaver saver = () -> new Bundle(values);
    }
}
