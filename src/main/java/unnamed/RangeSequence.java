package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The source's elements from index start up to, not including, index end. */
public final class RangeSequence implements LazySequence {
    public final LazySequence source;
    public final int start;
    public final int end;

    public RangeSequence(LazySequence source, int start, int end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Iterator iterator() {
        Iterator it = source.iterator();
        return new Iterator() {
            int position = 0;

            private void skipToStart() {
                while (position < start && it.hasNext()) {
                    it.next();
                    position++;
                }
            }

            @Override
            public boolean hasNext() {
                skipToStart();
                return position < end && it.hasNext();
            }

            @Override
            public Object next() {
                skipToStart();
                if (position >= end) {
                    throw new NoSuchElementException();
                }
                position++;
                return it.next();
            }
        };
    }
}
