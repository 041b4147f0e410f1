package unnamed;

/** The three-argument function used when none is given: it produces no result. */
public final class DefaultTriFunction implements TriFunction {
    public static final DefaultTriFunction INSTANCE = new DefaultTriFunction();

    private DefaultTriFunction() {
    }

    @Override
    public Object apply(Object a1, Object a2, Object a3) {
        return null;
    }
}
