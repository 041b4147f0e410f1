package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/** Read-only views of sets. */
public final class ReadOnlySets {
    private ReadOnlySets() {
    }

    public static Collection wrap(Set set) {
        return Collections.unmodifiableSet(set);
    }
}
