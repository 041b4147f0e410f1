/*
 * Limits a lazy sequence to its first eight elements. Each iterator() call wraps a fresh source
 * iterator with its own countdown, so separate iterations do not share a limit.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The first eight elements of the wrapped sequence. */
public final class WrappedSequence implements LazySequence {
    public final LazySequence source;

    public WrappedSequence(LazySequence source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        Iterator it = source.iterator();
        return new Iterator() {
            int left = 8;

            @Override
            public boolean hasNext() {
                return left > 0 && it.hasNext();
            }

            @Override
            public Object next() {
                // After eight elements this throws even if the source has more, which agrees with
                // hasNext() returning false.
                if (left == 0) {
                    throw new NoSuchElementException();
                }
                left--;
                return it.next();
            }
        };
    }
}
