package unnamed;

/** A waiter parked in a cell that the buffer expansion has already passed. */
public final class IndexedWaiter {
    public final ContinuationContext waiter;

    public IndexedWaiter(ContinuationContext waiter) {
        this.waiter = waiter;
    }
}
