/*
 * A live key view over a Map whose values are collections. Lookups, size, equality and hashing all
 * defer to the map or its key set. Removing a key also empties that key's collection and lowers
 * the owner's l field by the number of values removed. Iteration walks the map's entries through
 * an f0 built on this view.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class KeySetView extends jl2 {

    public final Map map;
    public final hn1 multimap;

    public KeySetView(hn1 multimap, Map map) {
        super();
        this.multimap = multimap;
        // getClass() makes a null map fail here with a NullPointerException instead of on first
        // use.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Clearing goes one element at a time through this view's own iterator, so whatever that
        // iterator's remove does runs for every entry.
        Iterator it = iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.map.entrySet().iterator();
        return new f0(this, it);
    }

    @Override
    public final boolean remove(Object obj) {
        // Example: if the key mapped to a collection of 3 values, count is 3, the collection is
        // emptied and owner.l drops by 3. An absent key, or a key with an empty collection,
        // returns false and leaves l alone.
        Collection collection = (Collection) this.map.remove(obj);
        int count = collection != null ? collection.size() : 0;
        if (count > 0) {
            collection.clear();
            hn1 owner = this.multimap;
            owner.l -= count;
        }
        return count > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
