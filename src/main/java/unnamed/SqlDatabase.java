/*
 * Closeable database interface with raw queries and an open check; prepare defaults to rawQuery.
 */
package unnamed;

public interface SqlDatabase extends AutoCloseable {

    SqlStatement rawQuery(String statement);
    boolean isOpen();

    default SqlStatement prepare(String sql) {
        return rawQuery(sql);
    }
}
