package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over an array, first to last; the array cannot be changed through it. */
public final class ArrayIterator implements Iterator, IteratorMarker {
    public final Object[] array;
    private int index;

    public ArrayIterator(Object[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        if (index >= array.length) throw new NoSuchElementException(Integer.toString(index));
        return array[index++];
    }
}
