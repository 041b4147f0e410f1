package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/** An immutable, array-backed list; k is its size. */
public class RequestBuilder extends AbstractList implements RandomAccess {
    /** The iterator of every empty list. */
    public static final d41 i = new ArrayIterator(new Object[0], 0, 0);

    final Object[] items;
    public final int k;

    RequestBuilder(Object[] items, int size) {
        this.items = items;
        this.k = size;
    }

    /** A list of the first count items; the array is kept, not copied. */
    public static Request create(int count, Object[] items) {
        return count == 0 ? Request.l : new Request(items, count);
    }

    public static Request of(Collection elements) {
        Object[] array = elements.toArray();
        return create(array.length, array);
    }

    /** The elements sorted by comparator; equal elements keep their order. */
    public static Request p(Comparator comparator, Collection elements) {
        Object[] array = elements.toArray();
        Arrays.sort(array, comparator);
        return create(array.length, array);
    }

    public static RequestTask i() {
        return new RequestTask(4);
    }

    /** The comment strings as a list, for the Vorbis comment parser. */
    public static Request fromComments(String[] comments) {
        return create(comments.length, comments.clone());
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= k) throw new IndexOutOfBoundsException("index " + index + ", size " + k);
        return items[index];
    }

    @Override
    public int size() {
        return k;
    }

    /** Iterates over items[from, to), starting at start. */
    static final class ArrayIterator implements d41 {
        private final Object[] array;
        private final int to;
        private int position;

        ArrayIterator(Object[] array, int start, int to) {
            this.array = array;
            this.position = start;
            this.to = to;
        }

        @Override
        public boolean hasNext() {
            return position < to;
        }

        @Override
        public Object next() {
            if (!hasNext()) throw new NoSuchElementException();
            return array[position++];
        }

        @Override
        public boolean hasPrevious() {
            return position > 0;
        }

        @Override
        public Object previous() {
            if (!hasPrevious()) throw new NoSuchElementException();
            return array[--position];
        }

        @Override
        public int nextIndex() {
            return position;
        }

        @Override
        public int previousIndex() {
            return position - 1;
        }
    }
}
