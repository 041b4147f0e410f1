package unnamed;

/** Lifecycle states in their order (androidx Lifecycle.State): compare with compareTo. */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
