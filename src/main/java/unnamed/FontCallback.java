package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/** The listeners told of a player core's events. */
public final class FontCallback {
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
}
