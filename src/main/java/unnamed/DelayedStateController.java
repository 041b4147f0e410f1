/*
 * Tracks started/active flags and turns changes into work on two Android handlers, one on a worker
 * looper and one on the main looper, both made by HandlerFactory. setActive records a changed
 * value and, only while started is true, calls scheduleUpdate. scheduleUpdate posts an immediate
 * UpdateTask on the worker when both flags are true. Otherwise it pairs a one-second delayed
 * main-thread PostAction with a worker FlagClearingTask that share one AtomicBoolean. The second
 * constructor only stores its arguments into the same Object fields.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedStateController {
    public final Object store;
    public final Object workHandler;
    public final Object mainHandler;
    public boolean started;
    public boolean active;

    public DelayedStateController(Context context, Looper workLooper, HandlerFactory handlerFactory) {
        Context appContext = context.getApplicationContext();
        store = new StateStore(appContext);
        workHandler = handlerFactory.createHandler(workLooper, null);
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = handlerFactory.createHandler(mainLooper, null);
    }

    public void scheduleUpdate(boolean newStarted, boolean newActive) {
        // These casts need workHandler and mainHandler to be HandlerWrapper instances, as the
        // first constructor makes them.
        HandlerWrapper workHandler = (HandlerWrapper) this.workHandler;
        if (newStarted && newActive) {
            workHandler.post(new UpdateTask(this, newStarted, newActive));
        } else {
            AtomicBoolean flag = new AtomicBoolean(true);
            HandlerWrapper mainHandler = (HandlerWrapper) this.mainHandler;
            PostAction postAction = new PostAction(this, flag, (byte) 24);
            android.os.Handler handler = mainHandler.handler;
            long delay = 1000L;
            handler.postDelayed(postAction, delay);
            workHandler.post(new FlagClearingTask(this, flag, newStarted, newActive));
        }
    }

    public void setActive(boolean startedState) {
        if (active != startedState) {
            active = startedState;
            if (started) {
                scheduleUpdate(true, startedState);
            }
        }
    }

    public DelayedStateController(Context store, String workHandler, DatabaseHelper mainHandler, boolean started, boolean active) {
        mainHandler.getClass();
        this.store = store;
        this.workHandler = workHandler;
        this.mainHandler = mainHandler;
        this.started = started;
        this.active = active;
    }
}
