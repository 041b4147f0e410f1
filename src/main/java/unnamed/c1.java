package unnamed;

/** A thread waiting on a future, in the future's stack of waiters. */
public final class c1 {
    public volatile Thread thread;
    public volatile c1 next;
}
