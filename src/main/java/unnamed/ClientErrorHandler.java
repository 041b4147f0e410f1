package unnamed;

/** Handles the errors of a client's requests. */
public interface ClientErrorHandler {
}
