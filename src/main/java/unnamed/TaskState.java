package unnamed;

/** The stage a task is in. */
public enum TaskState {
    ACTIVE,
    CANCELLING,
    COMPLETED,
    CANCELLED
}
