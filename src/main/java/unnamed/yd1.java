/*
 * Runs one loadable and reports its outcome: start hands this Runnable to the executor in
 * loader.payload, run calls loadable.load on that worker thread, and run posts a message back to
 * this Handler so handleMessage talks to the callback on the looper's thread. The callback's j
 * hears a cancel, v a completed load and y each error, and y's answer decides whether start runs
 * again after a delay. loader.extra points at this load from start until handleMessage finishes an
 * attempt or a released cancel clears it. canceled, thread and released are shared between the
 * looper thread and the worker thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.io.IOException;

/**
 * One load of a loader (TvChannelManager kind 2): runs the loadable on the loader's thread and
 * reports to the callback on the looper's thread. h is the retry count below which errors are not
 * thrown, l the last error and m how many errors came in a row.
 */
public final class yd1 extends Handler implements Runnable {
    /**
     * MSG_START is only posted by start for a delayed retry; run posts the other three.
     */
    private static final int MSG_START = 1;
    private static final int MSG_FINISH = 2;
    private static final int MSG_IO_EXCEPTION = 3;
    private static final int MSG_FATAL_ERROR = 4;

    public final TvChannelManager loader;
    public final zd1 loadable;
    public final int h;
    public final long startTimeMs;
    /**
     * Set to null by a released cancel; handleMessage returns early once released, so it is not
     * used after that.
     */
    public xd1 callback;
    public IOException l;
    public int m;
    /**
     * The worker running load, read and written only under this object's lock so a cancel can
     * interrupt it.
     */
    private Thread thread;
    private boolean canceled;
    /**
     * Volatile because a() sets it on the looper thread while run reads it on the worker thread.
     */
    private volatile boolean released;

    public yd1(TvChannelManager loader, Looper looper, zd1 loadable, xd1 callback, int minRetryCount, long startTimeMs) {
        super(looper);
        this.loader = loader;
        this.loadable = loadable;
        this.callback = callback;
        this.h = minRetryCount;
        this.startTimeMs = startTimeMs;
    }

    /** Starts the load now. */
    public void b() {
        start(0L);
    }

    private void start(long delayMs) {
        g3.A(loader.extra == null || loader.extra == this);
        // Claims the loader for this load before the first attempt or a retry is scheduled.
        loader.extra = this;
        // A positive delay comes back through MSG_START in handleMessage; zero runs at once.
        if (delayMs > 0L) {
            sendEmptyMessageDelayed(MSG_START, delayMs);
        } else {
            l = null;
            ((mb2) loader.payload).execute(this);
        }
    }

    /** Cancels the load; with released the callback is told at once and hears nothing more. */
    public void a(boolean released) {
        this.released = released;
        l = null;
        // A pending retry means no worker is running, so removing the message is enough; unless
        // released, MSG_FINISH lets handleMessage report the cancel through j.
        if (hasMessages(MSG_START)) {
            canceled = true;
            removeMessages(MSG_START);
            if (!released) {
                sendEmptyMessage(MSG_FINISH);
            }
        } else {
            // Otherwise load may be running: cancelling the loadable and interrupting under the
            // same lock as run means run either sees canceled and skips load, or its thread gets
            // interrupted.
            synchronized (this) {
                canceled = true;
                loadable.cancel();
                if (thread != null) {
                    thread.interrupt();
                }
            }
        }
        // Released: the callback hears the cancel now with true, and no message reaches it
        // afterwards.
        if (released) {
            loader.extra = null;
            long now = SystemClock.elapsedRealtime();
            callback.j(loadable, startTimeMs, now - startTimeMs, true);
            callback = null;
        }
    }

    @Override
    public void run() {
        try {
            boolean shouldLoad;
            synchronized (this) {
                shouldLoad = !canceled;
                thread = Thread.currentThread();
            }
            if (shouldLoad) {
                loadable.load();
            }
            // Clearing the interrupt flag keeps a late interrupt from a() out of the executor's
            // next task.
            synchronized (this) {
                thread = null;
                Thread.interrupted();
            }
            // Also sent after a cancel; handleMessage checks canceled before treating it as a
            // success.
            if (!released) {
                sendEmptyMessage(MSG_FINISH);
            }
        } catch (IOException e) {
            if (!released) {
                obtainMessage(MSG_IO_EXCEPTION, e).sendToTarget();
            }
        } catch (Exception | OutOfMemoryError e) {
            if (!released) {
                obtainMessage(MSG_IO_EXCEPTION, new IOException("Unexpected " + e.getClass().getSimpleName() + ": " + e.getMessage(), e)).sendToTarget();
            }
        } catch (Error e) {
            if (!released) {
                obtainMessage(MSG_FATAL_ERROR, e).sendToTarget();
            }
            throw e;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (released) {
            return;
        }
        if (msg.what == MSG_START) {
            l = null;
            ((mb2) loader.payload).execute(this);
            return;
        }
        if (msg.what == MSG_FATAL_ERROR) {
            throw (Error) msg.obj;
        }
        // Each remaining message ends this attempt, so the loader no longer points at this load.
        loader.extra = null;
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - startTimeMs;
        if (canceled) {
            callback.j(loadable, startTimeMs, elapsed, false);
            return;
        }
        if (msg.what == MSG_FINISH) {
            callback.v(loadable, startTimeMs, elapsed);
            return;
        }
        // m counts errors in a row. Unless action.b gives a delay, the retry waits (m − 1) × 1000
        // ms capped at 5000: m = 1 → 0 ms, m = 3 → 2000 ms, m = 7 → 5000 ms. Action 3 stores the
        // error in loader.context and 2 stops; 1 resets m to 1 before retrying.
        l = (IOException) msg.obj;
        m++;
        ke action = callback.y(loadable, startTimeMs, elapsed, l, m);
        if (action.a == 3) {
            loader.context = l;
        } else if (action.a != 2) {
            if (action.a == 1) {
                m = 1;
            }
            start(action.b != -9223372036854775807L ? action.b : Math.min((m - 1) * 1000L, 5000L));
        }
    }
}
