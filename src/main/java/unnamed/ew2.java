package unnamed;

/** One of several small defaults, told apart by kind (4: the work configuration's clock slot). */
public final class ew2 {
    public final byte kind;

    public ew2(byte kind) {
        this.kind = kind;
    }
}
