package unnamed;

/** A service created from a ServiceSource. */
public interface ServiceInstance {
}
