package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra values a view-model factory may read, by key (ModelKeys, HandleKeys). */
public class ModelExtras {
    public final Map<Object, Object> entries = new LinkedHashMap<>();
}
