package unnamed;

/** A parked caller of a mutex or semaphore. */
public interface CancellableWaiter extends ContinuationContext {
}
