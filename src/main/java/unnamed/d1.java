package unnamed;

/** The state of a future that the atomic helper updates: value, listeners and waiters. */
public abstract class d1 {
    public volatile Object value;
    public volatile z0 listeners;
    public volatile c1 waiters;
}
