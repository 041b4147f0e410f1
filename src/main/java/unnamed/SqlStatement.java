package unnamed;

/**
 * Prepared statement of a SqlDatabase: bind the parameters (1-based), then step through the rows
 * and read columns (0-based) of the current row.
 */
public interface SqlStatement extends AutoCloseable {

    void bindLong(int index, long value);

    void bindString(String value, int index);

    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    /** Runs the statement or moves to the next row; false once there are no more rows. */
    boolean step();

    long getLong(int column);

    double getDouble(int column);

    String getText(int column);

    byte[] getBlob(int column);

    boolean isNull(int column);

    int getColumnCount();

    String getColumnName(int column);

    @Override
    void close();

    default boolean moveToNext() {
        return step();
    }

    default void bindText(String value, int index) {
        bindString(value, index);
    }

    default String getString(int column) {
        return getText(column);
    }
}
