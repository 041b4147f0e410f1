package unnamed;

/** Makes a component from the container it lives in. */
public interface Binding {
    Object create(Container container);
}
