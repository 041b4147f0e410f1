package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keys with a list of values each; get gives a live view of one key's list. */
public class MultiMap {
    public final Map<Object, List<Object>> lists = new LinkedHashMap<>();

    public List<Object> get(Object key) {
        List<Object> values = lists.get(key);
        if (values == null) {
            values = new ArrayList<>();
            lists.put(key, values);
        }
        return new RandomAccessSubList(this, key, values, null);
    }
}
