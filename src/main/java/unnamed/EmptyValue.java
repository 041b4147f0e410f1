package unnamed;

/** The unit value a continuation of Unit is resumed with. */
public final class EmptyValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private EmptyValue() {
    }
}
