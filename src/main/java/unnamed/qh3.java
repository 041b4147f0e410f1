package unnamed;

/** The workname rows of the work database. */
public final class qh3 {
    public final RowInserter<ph3> b = new RowInserter<>(
            "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)", row -> new Object[]{row.a, row.b});
}
