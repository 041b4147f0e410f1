package unnamed;

import java.util.Collections;

/** Extras with no entries. */
public final class ConfigHolder extends ImageExtras {
    public ConfigHolder() {
        super(Collections.emptyMap());
    }
}
