package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/** Dispatches back presses: i is the back-press target of the host, h the listeners told when it changes. */
public final class tx {
    public Object i;
    public final CopyOnWriteArraySet<mu> h = new CopyOnWriteArraySet<>();
}
