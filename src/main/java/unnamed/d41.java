/*
 * Default methods make every mutating call on such an iterator throw, so implementers supply only
 * the reading methods.
 */
package unnamed;

import java.util.ListIterator;

/** A list iterator that cannot change its list. */
public interface d41 extends ListIterator {
    @Override
    default void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    default void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    default void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
