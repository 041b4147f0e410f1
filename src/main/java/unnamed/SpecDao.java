package unnamed;

/** The work spec rows of a work database; db is the database they are read from. */
public class SpecDao {
    public final ConnectionManagerHolder db;

    public SpecDao(ConnectionManagerHolder db) {
        this.db = db;
    }
}
