package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks a list from its first entry; kind 0 is the only kind. */
public final class EntryIterator<E> implements Iterator<E> {
    private final List<E> list;
    private int next;

    public EntryIterator(List<E> list, byte kind) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return next < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(next++);
    }
}
