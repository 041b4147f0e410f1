package unnamed;

/** A placeholder value carrying one int, a. */
public final class nn0 {
    public final int a;

    public nn0(int value) {
        this.a = value;
    }
}
