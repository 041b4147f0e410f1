/*
 * Walks the entries of the multimap's map and yields their keys; removing a key also empties that
 * key's value collection and lowers the multimap's total count l by the collection's size.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Iterates a KeySetView's keys; remove() drops the key with all its values. */
public final class f0 implements Iterator {
    public final KeySetView view;
    public final Iterator entries;
    public Map.Entry entry;

    public f0(KeySetView view, Iterator entries) {
        this.view = view;
        this.entries = entries;
    }

    @Override
    public final boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public final Object next() {
        entry = (Map.Entry) entries.next();
        return entry.getKey();
    }

    @Override
    public final void remove() {
        if (entry == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        Collection values = (Collection) entry.getValue();
        entries.remove();
        // The size is read before clear runs, else it would be zero and l would stay too high.
        view.multimap.l -= values.size();
        values.clear();
        // Resetting entry makes a second remove without next throw.
        entry = null;
    }
}
