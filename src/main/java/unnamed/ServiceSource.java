package unnamed;

/** Where a service holder's services come from. */
public interface ServiceSource {
}
