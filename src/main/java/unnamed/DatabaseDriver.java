package unnamed;

/**
 * Opens connections to database files by name. The open call has two names; an implementation
 * overrides one of them.
 */
public interface DatabaseDriver {
    default DatabaseConnection open(String fileName) {
        return openDatabase(fileName);
    }

    default DatabaseConnection openDatabase(String fileName) {
        return open(fileName);
    }

    /** A driver opens a new connection on each call, so it is ready unless a wrapper says otherwise. */
    default boolean isOpen() {
        return true;
    }

    /** True when the driver keeps its own pool of connections; a plain driver keeps none. */
    default boolean hasConnectionPool() {
        return false;
    }
}
