/*
 * Wraps a snapshot of a header map so it can be compared and hashed by its entries; copyOf is the
 * only way to build one.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** An unmodifiable copy of a request's headers, in their order. */
public final class HeaderSet {
    private final Map<String, String> headers;

    private HeaderSet(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
    }

    public static HeaderSet copyOf(Map<String, String> headers) {
        return new HeaderSet(headers);
    }

    @Override
    public boolean equals(Object o) {
        // Map.equals ignores order, so the same headers in another order count as equal.
        return o instanceof HeaderSet && headers.equals(((HeaderSet) o).headers);
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }
}
