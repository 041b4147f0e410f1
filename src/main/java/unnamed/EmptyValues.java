/*
 * Holds one shared empty collection, Collections.emptySet, typed as a raw Collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

/** Shared empty values. */
public final class EmptyValues {
    public static final Collection EMPTY = Collections.emptySet();

    private EmptyValues() {
    }
}
