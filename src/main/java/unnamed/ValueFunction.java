package unnamed;

/** The name ThrowHelpers implements DataListener under. */
public interface ValueFunction extends DataListener {
}
