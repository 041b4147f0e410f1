/*
 * Bounded cache of prepared statements keyed by SQL text, with capacity 25. A lookup miss prepares
 * the SQL on the pooled connection, and closeResource closes each statement the cache hands back.
 * A failure while closing is rethrown unwrapped.
 */
package unnamed;

public final class ResourceCloser extends BoundedCache {
    public final PooledConnection database;

    public ResourceCloser(PooledConnection connection) {
        super(25);
        this.database = connection;
    }

    @Override
    public final Object mapKey(Object o) {
        String sql = (String) o;
        return this.database.connection.prepare(sql);
    }

    @Override
    public final void closeResource(Object key, Object valueCloseable, Object obj3) {
        try {
            String sql = (String) key;
            // The key is cast to String but only the statement is used, and it must be a
            // SqlStatement.
            AutoCloseable statement = (SqlStatement) valueCloseable;
            statement.close();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows checked exceptions from close() without wrapping them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
