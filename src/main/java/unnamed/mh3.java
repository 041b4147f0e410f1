package unnamed;

/** State of a unit of work, in WorkManager's order. */
public enum mh3 {
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    BLOCKED,
    CANCELLED;

    /** True for the end states: succeeded, failed or cancelled. */
    public boolean a() {
        return this == SUCCEEDED || this == FAILED || this == CANCELLED;
    }
}
