package unnamed;

/** A database connection handed out by a connection pool. */
public final class PooledConnection {
    public final DatabaseConnection connection;

    public PooledConnection(DatabaseConnection connection) {
        this.connection = connection;
    }
}
