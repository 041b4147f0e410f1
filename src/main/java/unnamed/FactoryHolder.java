package unnamed;

/** Holds the factory a source provider creates its parts with. */
public final class FactoryHolder {
    public Object factory;
}
