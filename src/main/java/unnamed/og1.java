package unnamed;

/** One of several small defaults, told apart by kind (23: the work configuration's worker factory slot). */
public final class og1 {
    public final byte kind;

    public og1(byte kind) {
        this.kind = kind;
    }
}
