/*
 * Pairs the work database connection with a row inserter that writes one progress record for each
 * work spec.
 */
package unnamed;

import androidx.work.Data;

/** The WorkProgress rows of the work database a. */
public final class sh3 {
    public final ConnectionManagerHolder a;
    /**
     * Each row binds its id, then its Data serialized to bytes, in the column order of the SQL.
     */
    public final RowInserter<rh3> b = new RowInserter<>(
            "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)",
            row -> new Object[]{row.a, Data.toByteArrayInternal(row.b)});

    public sh3(ConnectionManagerHolder database) {
        this.a = database;
    }
}
