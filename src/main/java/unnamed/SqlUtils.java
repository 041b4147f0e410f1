package unnamed;

/** Statements run on a connection without reading rows. */
public final class SqlUtils {
    private SqlUtils() {
    }

    public static void execSQL(SqlDatabase connection, String sql) {
        try (SqlStatement statement = connection.rawQuery(sql)) {
            statement.step();
        }
    }

    /** The first column of the first row, as a long; 0 when there is no row. */
    public static long queryLong(SqlDatabase connection, String sql) {
        try (SqlStatement statement = connection.rawQuery(sql)) {
            return statement.step() ? statement.getLong(0) : 0L;
        }
    }
}
