package unnamed;

/** An event queued for every listener; invoke delivers it to one. */
public interface QueuedEvent {
    void invoke(Object listener);
}
