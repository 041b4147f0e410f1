package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Requests waiting to run, by key; schedule runs the scheduler again after a delay in microseconds. */
public abstract class PendingRequests {
    public final Set<String> keys = new HashSet<>();
    public boolean running;
    public Object listener;

    public abstract void schedule(long delayUs);
}
