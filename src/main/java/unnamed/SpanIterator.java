/*
 * Flattens a sequence. Each outer element goes through the source's transformer and then its
 * iteratorFactory to give an inner iterator, and elements come out of those inner iterators in
 * order, with empty ones skipped. hasNext and next share the state byte, so the lookahead done by
 * advance is not repeated.
 */
package unnamed;

import java.util.Iterator;

public final class SpanIterator implements Iterator, IteratorMarker {
    public final GroupedSource source;
    public final Iterator outer;
    // 0: not yet known, 1: an element is ready, 2: exhausted
    public byte state;
    public Iterator inner;

    public SpanIterator(GroupedSource groupedSource) {
        this.source = groupedSource;
        this.outer = groupedSource.sequence.iterator();
    }

    /**
     * Keeps the current inner iterator while it has elements. Otherwise it pulls outer elements
     * until one yields a non-empty iterator, or marks the iterator exhausted and drops the inner
     * one.
     */
    public final boolean advance() {
        Iterator<Object> candidate;
        Iterator<Object> current = this.inner;
        if (current != null && current.hasNext()) {
            this.state = (byte) 1;
            return true;
        }
        do {
            Iterator<Object> outer = this.outer;
            if (!outer.hasNext()) {
                this.state = (byte) 2;
                this.inner = null;
                return false;
            }
            Object next = outer.next();
            GroupedSource groupedSource = this.source;
            candidate = (Iterator) groupedSource.iteratorFactory.invoke(groupedSource.transformer.invoke(next));
        } while (!candidate.hasNext());
        this.inner = candidate;
        this.state = (byte) 1;
        return true;
    }

    @Override
    public final boolean hasNext() {
        byte state = this.state;
        if (state == 1) {
            return true;
        }
        return state == 2 ? false : advance();
    }

    @Override
    public final Object next() {
        if (this.state == 2 || (this.state == 0 && !advance())) {
            ThrowHelpers.throwNoSuchElement();
            return null;
        }
        // Resetting to 0 makes the next hasNext check again, because this element may be the inner
        // iterator's last.
        this.state = (byte) 0;
        Iterator current = this.inner;
        return current.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
