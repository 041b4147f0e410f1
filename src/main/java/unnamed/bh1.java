package unnamed;

import java.util.Map;
import java.util.NoSuchElementException;

/** Map helpers under their short names. */
public final class bh1 {
    private bh1() {
    }

    /** The initial capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int d0(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1 << 30) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /** The value of key in map; a missing key throws NoSuchElementException. */
    public static Object c0(Map map, Object key) {
        Object value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
