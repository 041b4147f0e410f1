package unnamed;

/** Where components find the other components they depend on. */
public interface Container {
    Object get(Class type);
}
