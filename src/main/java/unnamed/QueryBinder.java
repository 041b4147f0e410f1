/*
 * Binds each element of args at its 1-based position, choosing the bind call by the element's
 * runtime type. A null array binds nothing.
 */
package unnamed;

/** Binds a query's arguments to a statement, by 1-based index. */
public final class QueryBinder {
    private QueryBinder() {
    }

    public static void bindArgs(SqlStatement statement, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                statement.bindNull(index);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Boolean) {
                statement.bindLong(index, (Boolean) arg ? 1L : 0L);
            } else if (arg instanceof Long || arg instanceof Integer || arg instanceof Short || arg instanceof Byte) {
                // Integer, Short and Byte values widen to long.
                statement.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof String || arg instanceof Float || arg instanceof Double) {
                // Floats and doubles bind as their toString text; for example, 1.5f binds as
                // "1.5".
                statement.bindString(arg.toString(), index);
            } else {
                // Any other type, such as Character, throws here, and the arguments before it stay
                // bound.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                        + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
            }
        }
    }
}
