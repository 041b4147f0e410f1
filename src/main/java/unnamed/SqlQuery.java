/*
 * Runs one raw SQL statement against the SqlDatabase passed to execute and collects every result
 * row into a new list. Parameters are bound in list order starting at position 1, and rows are
 * read until step returns false. The statement is closed in a finally block, whether binding and
 * reading succeed or throw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Runs a statement with the given parameters bound: mode 0 binds longs and reads six-column rows, other modes bind strings and read two-column rows. */
public final class SqlQuery implements Transform {
    public final byte mode;
    public final String sql;
    public final List params;

    public SqlQuery(String sql, List params, byte mode) { this.mode = mode; this.sql = sql; this.params = params; }

    @Override public final Object execute(Object o) {
        try {
            SqlDatabase db = (SqlDatabase) o;
            switch (mode) {
                case 0: {
                    SqlStatement s = db.rawQuery(sql);
                    ArrayList list;
                    try {
                        Iterator iterator = params.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            // Each parameter must be a Number, or the cast throws
                            // ClassCastException before any row is read.
                            s.bindLong(index, ((Number) iterator.next()).longValue());
                            index++;
                        }
                        list = new ArrayList<>();
                        while (s.step()) {
                            // Columns 2, 3 and 5 may be SQL NULL and become Java null, while
                            // column 4 is read as a string without a null check.
                            list.add(new EpgRow(s.getLong(0), s.getLong(1), s.isNull(2) ? null : s.getString(2),
                                    s.isNull(3) ? null : s.getString(3), s.getString(4), s.isNull(5) ? null : s.getString(5)));
                        }
                    } finally {
                        s.close();
                    }
                    return list;
                }
                default: {
                    SqlStatement s = db.rawQuery(sql);
                    ArrayList list;
                    try {
                        Iterator iterator = params.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            // This binding takes the value first and the position second, the
                            // reverse order of bindLong.
                            s.bindText((String) iterator.next(), index);
                            index++;
                        }
                        list = new ArrayList<>();
                        while (s.step()) {
                            list.add(new NameRow(s.getString(0), s.getString(1)));
                        }
                    } finally {
                        s.close();
                    }
                    return list;
                }
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves as the original throwable, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as it is; the
     * return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
