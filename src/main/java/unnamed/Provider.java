package unnamed;

/** The type of data an image fetcher factory is registered for. */
public interface Provider {
}
