/*
 * Gathers non-null elements into a growing array and gives db2 a trimmed copy, so later additions
 * never reach a list already given out.
 */
package unnamed;

import java.util.Arrays;

/** Builds an immutable list: c adds an element, f gives the list. */
public final class c41 {
    private Object[] items;
    private int size;

    public c41(int capacity) {
        // With at least 4 slots, the doubling in c never starts from a zero-length array.
        items = new Object[Math.max(capacity, 4)];
    }

    public c41 c(Object element) {
        if (element == null) {
            throw new NullPointerException("at index " + size);
        }
        if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        items[size++] = element;
        return this;
    }

    public db2 f() {
        return size == 0 ? db2.l : new db2(Arrays.copyOf(items, size));
    }
}
