/*
 * Keeps oz entries in a list sorted by their b field, each covering times from b up to but not
 * including d. It answers time queries against that list: the entries active at a time, the next
 * boundary, the latest end reached, and pruning of finished entries. The scans stop early at the
 * first entry whose b lies after the queried time, which relies on the sort kept by add.
 * -9223372036854775807L, one above Long.MIN_VALUE, serves as the unset marker.
 */
package unnamed;

import java.util.ArrayList;

public final class TimeRangeList implements nz {
    public static final iv ordering = new iv(new hl(new ThrowHelpers((byte) 14), oo1.i), new hl(new ThrowHelpers((byte) 15), oo1.j));
    public final ArrayList segments = new ArrayList();

    @Override
    public final RequestBuilder getCues(long time) {
        ArrayList segments = this.segments;
        // An empty list, or a time before the first start, returns the shared Request.l without
        // scanning.
        if (segments.isEmpty() || time < ((oz) segments.get(0)).b) {
            d41 emptyIterator = RequestBuilder.i;
            return Request.l;
        }
        ArrayList active = new ArrayList();
        for (int i = 0; i < segments.size(); i++) {
            oz segment = (oz) segments.get(i);
            if (time >= segment.b && time < segment.d) {
                active.add(segment);
            }
            // Later entries start even later, so none of them can be active.
            if (time < segment.b) {
                break;
            }
        }
        // Active entries are ordered by the static ordering, not by start, before their a values
        // are collected in that order. Example: entries [0,10), [5,8) and [12,20) at time 6 yield
        // the first two.
        Request sorted = RequestBuilder.p(ordering, active);
        RequestTask builder = RequestBuilder.i();
        for (int i2 = 0; i2 < sorted.k; i2++) {
            builder.c(((oz) sorted.get(i2)).a);
        }
        return builder.f();
    }

    /**
     * Returns the smallest of the first start after time and the ends of entries active at time,
     * or Long.MIN_VALUE when there is neither. Example with [0,10), [5,8), [12,20): time 6 gives
     * min(10,8,12) = 8, time 15 gives 20, and time 25 gives Long.MIN_VALUE.
     */
    @Override
    public final long getNextBoundary(long time) {
        long boundary = -9223372036854775807L;
        int i = 0;
        while (true) {
            ArrayList segments = this.segments;
            if (i >= segments.size()) {
                return boundary != -9223372036854775807L ? boundary : Long.MIN_VALUE;
            }
            long start = ((oz) segments.get(i)).b;
            long end = ((oz) segments.get(i)).d;
            if (time < start) {
                return boundary == -9223372036854775807L ? start : Math.min(boundary, start);
            }
            if (time < end) {
                boundary = boundary == -9223372036854775807L ? end : Math.min(boundary, end);
            }
            i++;
        }
    }

    /**
     * Both b and c must differ from the unset marker and are passed to g3.j. Scanning from the
     * end, the new entry goes after the last entry whose start is not greater, so equal starts
     * keep insertion order. Returns whether the entry covers time. Example: starts [0,5,12] and a
     * new start 5 insert at index 2.
     */
    @Override
    public final boolean add(oz segment, long time) {
        long start = segment.b;
        g3.j(start != -9223372036854775807L);
        g3.j(segment.c != -9223372036854775807L);
        boolean active = start <= time && time < segment.d;
        ArrayList segments = this.segments;
        for (int size = segments.size() - 1; size >= 0; size--) {
            if (start >= ((oz) segments.get(size)).b) {
                segments.add(size + 1, segment);
                return active;
            }
        }
        segments.add(0, segment);
        return active;
    }

    @Override
    public final void clear() {
        this.segments.clear();
    }

    /**
     * Walks entries in order. Entries that ended by time raise the result to their end, entries
     * active at time raise it to their start, and the walk stops at the first entry starting after
     * time. Example: [0,10), [5,8), [12,20) at time 9 gives 0, then 8, then stops at 12 and
     * returns 8.
     */
    @Override
    public final long getLastEnd(long time) {
        ArrayList segments = this.segments;
        if (segments.isEmpty() || time < ((oz) segments.get(0)).b) {
            return -9223372036854775807L;
        }
        long lastEnd = ((oz) segments.get(0)).b;
        int i = 0;
        while (i < segments.size()) {
            long start = ((oz) segments.get(i)).b;
            long end = ((oz) segments.get(i)).d;
            if (end <= time) {
                lastEnd = Math.max(lastEnd, end);
                i++;
            } else {
                if (start > time) {
                    return lastEnd;
                }
                lastEnd = Math.max(lastEnd, start);
                i++;
            }
        }
        return lastEnd;
    }

    /**
     * Removes entries whose start and end both lie strictly before time; an entry ending exactly
     * at time is kept. Stops at the first entry starting after time.
     */
    @Override
    public final void removeBefore(long time) {
        int i = 0;
        while (true) {
            ArrayList segments = this.segments;
            if (i >= segments.size()) {
                return;
            }
            long start = ((oz) segments.get(i)).b;
            if (time <= start || time <= ((oz) segments.get(i)).d) {
                if (time < start) {
                    return;
                }
                i++;
            } else {
                segments.remove(i);
                // The decrement cancels the increment, so after a removal the entry shifted into
                // slot i is checked next.
                i--;
                i++;
            }
        }
    }
}
