package unnamed;

import android.os.Handler;

/** The LAN sync server's thread: handler posts work to it. */
public final class ServerHandler {
    public final Object handler;

    public ServerHandler(Handler handler) {
        this.handler = handler;
    }
}
