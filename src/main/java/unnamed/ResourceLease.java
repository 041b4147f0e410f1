/*
 * Holds one reference to a slot of a stream holder and gives it back when closed.
 */
package unnamed;

public final class ResourceLease implements AutoCloseable {
    public boolean closed;
    public final StreamHolder holder;
    public final Slot slot;

    public ResourceLease(StreamHolder streamHolder, Slot slot) {
        this.holder = streamHolder;
        this.slot = slot;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        // Closing twice is harmless, because only the first close decrements the count.
        if (this.closed) {
            return;
        }
        this.closed = true;
        StreamHolder streamHolder = this.holder;
        synchronized (streamHolder.lock) {
            Slot slot = this.slot;
            int refCount = slot.refCount - 1;
            slot.refCount = refCount;
            // Under the holder's lock, the slot is released only when its last reference goes and
            // it is marked pending. A slot whose count reaches zero while not pending stays in
            // place.
            if (refCount == 0 && slot.pending) {
                streamHolder.releaseSlot(slot);
            }
        }
    }
}
