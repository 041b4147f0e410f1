package unnamed;

import androidx.collection.SimpleArrayMap;

/** A compact map (androidx SimpleArrayMap). */
public class ArrayMapCompat extends SimpleArrayMap<Object, Object> {
    public ArrayMapCompat(int capacity) {
        super(capacity);
    }
}
