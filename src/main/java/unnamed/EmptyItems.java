package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** The shared empty list; equal to every other empty list. */
public class EmptyItems extends AbstractList<Object> implements RandomAccess {
    public static final EmptyItems INSTANCE = new EmptyItems();

    protected EmptyItems() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    @Override
    public int size() {
        return 0;
    }
}
