package unnamed;

/**
 * Raw-query database handle, closed through AutoCloseable.
 */
public interface SqlDatabase extends AutoCloseable {

    SqlStatement rawQuery(String statement);
    boolean isOpen();
}
