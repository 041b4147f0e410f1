package unnamed;

import okhttp3.EventListener;

/** A call as its exchanges see it: the listener told of its events. */
public final class Call2 {
    public final EventListener eventListener;

    public Call2(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
