package unnamed;

/** Told each time a connection to the database is opened and ready. */
public interface OpenCallback {
    void onOpen(DatabaseConnection connection);
}
