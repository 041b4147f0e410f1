package unnamed;

/** A counter starting at a. */
public final class y61 {
    public int a;

    public y61(int initial) {
        this.a = initial;
    }
}
