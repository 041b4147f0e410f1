package unnamed;

/**
 * Receives a result through consume and exposes its execution context through getFormat.
 */
public interface StateHandler {
    ExecutionContext getFormat();

    void consume(Object result);
}
