package unnamed;

/** How a database file journals its writes. */
public enum JournalMode {
    TRUNCATE,
    WRITE_AHEAD_LOGGING
}
