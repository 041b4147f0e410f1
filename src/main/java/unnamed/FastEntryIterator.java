/*
 * Walks a map's entries in two phases: first the indexed entryList, then the overflowEntries map
 * through an iterator created on first need. index tracks the list position and starts at -1, so
 * the first next() reads entry 0. remove() deletes through whichever phase produced the last
 * entry.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class FastEntryIterator implements Iterator {
    public boolean canRemove;
    public Iterator overflowIterator;
    public final EntryOwner map;
    public int index;

    public FastEntryIterator(EntryOwner map) {
        this.map = map;
        this.index = -1;
    }

    public final Iterator getEntryIterator() {
        if (this.overflowIterator == null) {
            this.overflowIterator = this.map.overflowEntries.entrySet().iterator();
        }
        return this.overflowIterator;
    }

    @Override
    public final boolean hasNext() {
        if (this.index + 1 < this.map.entryList.size()) {
            return true;
        }
        return !this.map.overflowEntries.isEmpty() && this.getEntryIterator().hasNext();
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        if (++this.index < this.map.entryList.size()) {
            return (Map.Entry) this.map.entryList.get(this.index);
        }
        return (Map.Entry) this.getEntryIterator().next();
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            Failures.illegalState("remove() was called before next()");
            return;
        }
        this.canRemove = false;
        this.map.checkMutable();
        if (this.index < this.map.entryList.size()) {
            // The post-decrement keeps the walk aligned: after entry 2 is removed, index becomes
            // 1, so the next call reads the entry that shifted into position 2.
            this.map.removeEntryAt(this.index--);
        } else {
            this.getEntryIterator().remove();
        }
    }
}
