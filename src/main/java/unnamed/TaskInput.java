package unnamed;

/** Input of a task kind that accepts none. */
public interface TaskInput {
}
