package unnamed;

/** A dimension left undefined: the image's own size is used. */
public final class b90 extends c90 {
    public static final b90 a = new b90();

    private b90() {
    }

    @Override
    public String toString() {
        return "Undefined";
    }
}
