package unnamed;

import android.os.Handler;

/** A step run on the sync server's own thread: kind 1 shuts the thread down once its queued work is done. */
public final class ServerRunnable implements Runnable {
    public final ServerHandler serverHandler;
    public final byte kind;

    public ServerRunnable(ServerHandler serverHandler, byte kind) {
        this.serverHandler = serverHandler;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Handler) serverHandler.handler).getLooper().quitSafely();
    }
}
