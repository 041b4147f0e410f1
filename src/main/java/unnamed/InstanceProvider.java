package unnamed;

/** Gives an instance of one component. */
public interface InstanceProvider {
    Object get();
}
