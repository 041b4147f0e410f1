/*
 * A stateless iterator over nothing.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The iterator of an empty collection or sequence. */
public final class NoElementIterator implements Iterator {
    /**
     * A single shared instance, since it keeps no state.
     */
    public static final NoElementIterator INSTANCE = new NoElementIterator();

    private NoElementIterator() {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        // hasNext is always false, so every call throws.
        throw new NoSuchElementException();
    }
}
