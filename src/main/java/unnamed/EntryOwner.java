package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Storage of a small sorted map: the first entries in a sorted list of ComparableEntry, the rest
 * in a sorted overflow map. Once immutable, changes throw.
 */
public class EntryOwner {
    public final List entryList = new ArrayList();
    public final Map overflowEntries = new TreeMap();
    public boolean immutable;

    public final void checkMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /** Removes the list entry at index and returns its value; the smallest overflow entry takes the freed slot. */
    public final Object removeEntryAt(int index) {
        checkMutable();
        Object removed = ((ComparableEntry) entryList.remove(index)).value;
        Iterator it = overflowEntries.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry first = (Map.Entry) it.next();
            entryList.add(new ComparableEntry(this, (Comparable) first.getKey(), first.getValue()));
            it.remove();
        }
        return removed;
    }
}
