package unnamed;

/** A value a with a flag b: a list's callback and whether it is detached, or a segment's only range. */
public final class he2 implements j00 {
    public final Object a;
    public final boolean b;

    public he2(Object value, boolean flag) {
        this.a = value;
        this.b = flag;
    }
}
