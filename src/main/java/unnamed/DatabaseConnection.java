package unnamed;

/** An open connection to a database file, as a database driver hands it out. */
public interface DatabaseConnection extends eg2 {
}
