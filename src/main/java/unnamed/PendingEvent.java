package unnamed;

import java.util.Set;

/** An event queued for the listeners registered when it was queued. */
public final class PendingEvent implements Runnable {
    public final Set listeners;
    public final int flag;
    public final QueuedEvent event;

    public PendingEvent(Set listeners, int flag, QueuedEvent event) {
        this.listeners = listeners;
        this.flag = flag;
        this.event = event;
    }

    @Override
    public void run() {
        for (Object holder : listeners) {
            ((ListenerHolder) holder).invoke(flag, event);
        }
    }
}
