/*
 * Forwards to ArrayUtils, which returns the array's non-null elements in order.
 */
package unnamed;

import java.util.List;

/** Array helpers. */
public final class ArrayTools {
    private ArrayTools() {
    }

    public static List filterNotNull(Object[] items) {
        return ArrayUtils.filterNotNull(items);
    }
}
