package unnamed;

public final class ReflectiveFactory extends ReflectiveBase {
    /**
     * Fails with NoSuchMethodException when the superclass constructor cannot find what it needs
     * on cls.
     */
    public ReflectiveFactory(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
