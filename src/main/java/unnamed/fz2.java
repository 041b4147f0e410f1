package unnamed;

/** The preference rows of the work database a. */
public final class fz2 {
    public final ConnectionManagerHolder a;
    public final RowInserter<dz2> b = new RowInserter<>(
            "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)", row -> new Object[]{row.a, row.b});

    public fz2(ConnectionManagerHolder database) {
        this.a = database;
    }
}
