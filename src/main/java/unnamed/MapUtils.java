package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/** Map helpers (Kotlin's toMutableMap and getValue). */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map toMutableMap(Map map) {
        return new LinkedHashMap(map);
    }

    /** The value for the key; a missing key throws. */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
