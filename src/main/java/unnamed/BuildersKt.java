package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Collection builders of the image code. */
public final class BuildersKt {
    private BuildersKt() {
    }

    /** An unmodifiable copy that keeps the map's order. */
    public static Map toImmutableMap(Map map) {
        return Collections.unmodifiableMap(new LinkedHashMap(map));
    }
}
