/*
 * Holds four callbacks that are set once at construction; each field is final and typed only as
 * Object.
 */
package unnamed;

/** The callbacks a MessageDispatcher routes messages 1 to 4 to. */
public final class CallbackRouter {
    public final Object readyCallback;
    public final Object seekCallback;
    public final Object errorCallback;
    public final Object completionCallback;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public CallbackRouter(Object readyCallback, Object seekCallback, Object errorCallback, Object completionCallback) {
        this.readyCallback = readyCallback;
        this.seekCallback = seekCallback;
        this.errorCallback = errorCallback;
        this.completionCallback = completionCallback;
    }
}
