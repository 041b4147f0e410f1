/*
 * Starts a dedicated sender HandlerThread during construction and keeps the output stream and a
 * Handler bound to that thread's looper; close() stops the thread and waits for it to end.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.Closeable;
import java.io.OutputStream;

public final class RtspSender implements Closeable {

    public final OutputStream output;
    public final HandlerThread senderThread;
    public final Handler senderHandler;

    public RtspSender(RtspMessageChannel messageChannel, OutputStream output) {
        this.output = output;
        this.senderThread = new HandlerThread("ExoPlayer:RtspMessageChannel:Sender");
        this.senderThread.start();
        this.senderHandler = new Handler(senderThread.getLooper());
    }

    @Override
    public void close() {
        // Posting quit as a task lets work already queued run first, and join then blocks the
        // caller until the thread ends.
        Runnable task = senderThread::quit;
        senderHandler.post(task);
        try {
            senderThread.join();
        } catch (InterruptedException unused) {
            senderThread.interrupt();
        }
    }
}
