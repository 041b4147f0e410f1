package unnamed;

/** The response headers read so far, as a response builder. */
public interface cd2 {
}
