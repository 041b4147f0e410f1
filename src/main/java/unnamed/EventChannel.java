package unnamed;

/** A channel of events that can be closed with a cause and drained without suspending. */
public interface EventChannel {
    /** Closes the channel with cause; cancel also drops what is buffered. False when already closed. */
    boolean close(Throwable cause, boolean cancel);

    /** The next buffered element, null when there is none, or a ChannelFailure once closed. */
    Object poll();
}
