package unnamed;

/** The name ThrowHelpers implements MediaListener under. */
public interface ValueConsumer extends MediaListener {
}
