/*
 * Wraps the given LinkedHashMap in an unmodifiable view: reads keep insertion order, and any write
 * through AbstractMap or the entry set throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An immutable map keeping insertion order; n is the empty map. */
public final class ib2 extends AbstractMap<Object, Object> {
    /**
     * Shared empty instance, which h8.d returns whenever no entries were put.
     */
    public static final ib2 n = new ib2(new LinkedHashMap<>());
    private final Map<Object, Object> entries;

    ib2(LinkedHashMap<Object, Object> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return entries.entrySet();
    }
}
