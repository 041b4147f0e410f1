package unnamed;

/** A task refused its input; code tells which check failed. */
public final class TaskException extends RuntimeException {
    public final int code;

    public TaskException(int code) {
        super("Task failed with code " + code);
        this.code = code;
    }
}
