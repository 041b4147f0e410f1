package unnamed;

/** Run just before a fragment is attached. */
public abstract class lq0 {
    public abstract void a();
}
