/*
 * A singleton empty map whose entry set is always empty, so AbstractMap's lookups find nothing and
 * it equals any other empty map.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** The shared empty, read-only map; equal to every other empty map. */
public final class EmptyMap extends AbstractMap<Object, Object> implements Serializable {
    public static final EmptyMap INSTANCE = new EmptyMap();
    /**
     * EMPTY is the same object as INSTANCE.
     */
    public static final EmptyMap EMPTY = INSTANCE;

    private EmptyMap() {
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return Collections.emptySet();
    }

    /**
     * Deserialization gives back INSTANCE, so no second copy appears.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
