package unnamed;

/** Handles a value from a source on behalf of a bound target. */
public interface BindingHandler {
    void handle(Object target, BindingSource source, BindingValue value);
}
