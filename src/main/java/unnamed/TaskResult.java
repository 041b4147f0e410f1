package unnamed;

/** What a finished task ended with: its value, or the failure (then value is null). */
public final class TaskResult {
    public final Object value;
    public final Throwable error;

    public TaskResult(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
