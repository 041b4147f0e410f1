package unnamed;

/** Delivers events to its listeners. */
public interface EventDispatcher {
    void dispatch(DispatchEvent event);
}
