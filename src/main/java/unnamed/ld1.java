package unnamed;

/** A QueuedEvent written as a consumer of the listener. */
public interface ld1 extends QueuedEvent {
    void accept(Object listener);

    @Override
    default void invoke(Object listener) {
        accept(listener);
    }
}
