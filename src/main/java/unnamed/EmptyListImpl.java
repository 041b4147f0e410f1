package unnamed;

/** The shared empty list of the generated serializers; equal to every other empty list. */
public final class EmptyListImpl extends EmptyItems {
    public static final EmptyListImpl INSTANCE = new EmptyListImpl();

    private EmptyListImpl() {
    }
}
