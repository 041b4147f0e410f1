package unnamed;

import android.os.Handler;

/** A listener and the handler its events are posted on. */
public final class ListenerAndHandler {
    public final Handler handler;
    public final EventListener listener;

    public ListenerAndHandler(Handler handler, EventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
