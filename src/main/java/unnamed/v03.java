package unnamed;

/** A timeline of periods. */
public abstract class v03 {
    /** The index of the period with uid, or -1. */
    public abstract int b(Object uid);

    /** Fills period with the period at index and returns it. */
    public abstract t03 f(int index, t03 period, boolean setIds);

    /** The uid of the period at index. */
    public abstract Object l(int index);

    /** True when the timeline has no periods. */
    public abstract boolean p();
}
