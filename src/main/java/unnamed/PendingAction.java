package unnamed;

/**
 * What the running download was asked to do when its transfer stops: pause, delete, or give way
 * to another download and go back to the queue.
 */
public enum PendingAction {
    PAUSE,
    DELETE,
    YIELD
}
