package unnamed;

/** The worker ran to its result a. */
public final class ki3 extends ni3 {
    public final hd1 a;

    public ki3(hd1 result) {
        this.a = result;
    }
}
