package unnamed;

/** The network a unit of work needs, in WorkManager's order. */
public enum qp1 {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
