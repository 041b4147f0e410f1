package unnamed;

/**
 * Column lookup by name for a prepared statement, and the row count of the last change.
 */
public final class s43 {
    private s43() {
    }

    /** The function as one of the given arity: a TriFunction counts as three; others go through Kotlin's check. */
    public static Object g(int arity, Object function) {
        if (arity == 3 && function instanceof TriFunction) {
            return function;
        }
        return kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }

    /** Index of the named column; throws when the result has no such column. */
    public static int w(SqlStatement statement, String name) {
        int count = statement.getColumnCount();
        for (int i = 0; i < count; i++) {
            String column = statement.getColumnName(i);
            if (name.equals(column) || ("`" + name + "`").equals(column)) {
                return i;
            }
        }
        StringBuilder available = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) available.append(", ");
            available.append(statement.getColumnName(i));
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + available + "]");
    }

    /** Rows changed by the connection's last INSERT, UPDATE or DELETE. */
    public static int z(SqlDatabase connection) {
        SqlStatement statement = connection.rawQuery("SELECT changes()");
        try {
            statement.step();
            return (int) statement.getLong(0);
        } finally {
            statement.close();
        }
    }

    /** A JSON codec whose switches the given block sets. */
    public static JsonHolder b(Transformer configure) {
        StateFlags flags = new StateFlags();
        configure.invoke(flags);
        return new JsonHolder(flags);
    }
}
