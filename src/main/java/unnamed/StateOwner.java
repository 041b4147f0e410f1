package unnamed;

/** The owner of a saved-state registry, seen through its lifecycle. */
public interface StateOwner {
    ServiceHandlerHolder getLifecycle();
}
