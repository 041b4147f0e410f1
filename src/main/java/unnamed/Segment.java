package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;

/**
 * One segment of a linked list of fixed-size segments (channels, semaphores). It counts its
 * cleaned slots and the pointers that still reference it; when every slot is cleaned it leaves the
 * list, unless it is the tail.
 */
public abstract class Segment {
    private static final int POINTERS_SHIFT = 16;

    public final long id;
    public volatile Segment prev;
    public volatile Segment next;
    private final AtomicInteger cleanedAndPointers;

    protected Segment(long id, Segment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.cleanedAndPointers = new AtomicInteger(pointers << POINTERS_SHIFT);
    }

    public abstract int getSegmentSize();

    /** Cleans the cell at index after its waiter was cancelled. */
    public abstract void onSlotCleaned(int index, CoroutineContext context);

    public final boolean isRemoved() {
        return cleanedAndPointers.get() == getSegmentSize() && next != null;
    }

    /** Counts one more cleaned slot; the last one unlinks the segment. */
    public final void onCellCancelled() {
        if (cleanedAndPointers.incrementAndGet() == getSegmentSize()) {
            remove();
        }
    }

    private void remove() {
        Segment next = this.next;
        if (next == null) {
            return;
        }
        Segment prev = this.prev;
        next.prev = prev;
        if (prev != null) {
            prev.next = next;
        }
    }
}
