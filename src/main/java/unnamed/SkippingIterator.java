/*
 * Skipping is lazy: the first hasNext or next calls drop, which discards up to count elements and
 * stops early if the source runs out. After that left stays zero and each call passes straight to
 * the source iterator.
 */
package unnamed;

import java.util.Iterator;

/** Iterates a CountLimitedSequence: its source's elements after the first count. */
public final class SkippingIterator implements Iterator {
    public final Iterator iterator;
    public int left;

    public SkippingIterator(CountLimitedSequence sequence) {
        this.iterator = sequence.source.iterator();
        this.left = sequence.count;
    }

    private void drop() {
        while (left > 0 && iterator.hasNext()) {
            iterator.next();
            left--;
        }
    }

    @Override
    public final boolean hasNext() {
        drop();
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        drop();
        return iterator.next();
    }
}
