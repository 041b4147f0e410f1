package unnamed;

import java.util.Arrays;

/** Collects items for an immutable list; after build() the array is copied before it grows. */
public abstract class BaseRequest {
    public Object[] items;
    public int count;
    public boolean built;

    public BaseRequest(int capacity) {
        items = new Object[capacity];
    }

    public final BaseRequest c(Object item) {
        if (item == null) throw new NullPointerException("null element");
        if (count == items.length || built) {
            items = Arrays.copyOf(items, Math.max(items.length * 2, count + 1));
            built = false;
        }
        items[count++] = item;
        return this;
    }
}
