package unnamed;

import androidx.media3.common.FlagSet;

/** One listener of a ListenerQueue, with the flags of the events sent to it since the last round. */
public final class ListenerHolder {
    public final Object listener;
    public FlagSet.Builder flags = new FlagSet.Builder();
    /** Set when an event was sent and the round's callback has not run yet. */
    public boolean pending;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }

    /** Sends event to the listener unless it was released; flag -1 adds no flag. */
    public void invoke(int flag, QueuedEvent event) {
        if (released) return;
        if (flag != -1) flags.add(flag);
        pending = true;
        event.invoke(listener);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other != null && getClass() == other.getClass()
                && listener.equals(((ListenerHolder) other).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
