package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Runs one work spec's worker and writes what became of it: a the spec, c its id, d the task
 * executor, e the configuration, g the database with its spec (h) and dependency (i) rows, j the
 * tags, k the description, m the dependents enqueued after a success.
 */
public final class qi3 {
    public final yh3 a;
    public final Context b;
    public final String c;
    public final WorkTaskExecutor d;
    public final ResourceTintHelper e;
    public final WorkDatabase g;
    public final WorkSpecDao h;
    public final j70 i;
    public final List j;
    public final String k;
    public final ArrayList m = new ArrayList();

    public qi3(s13 builder) {
        this.a = builder.f;
        this.b = builder.a;
        this.c = a.a;
        this.d = builder.c;
        this.e = builder.b;
        this.g = builder.e;
        this.h = g.y();
        this.i = g.w();
        this.j = builder.g;
        this.k = "Work [ id=" + c + ", tags={ " + String.join(", ", j) + " } ]";
    }

    /** Creates the worker, runs it to its result and tells how that went. */
    public ni3 run() {
        try {
            if (h.getState(c) != mh3.ENQUEUED) {
                return new mi3(true);
            }
            h.setState(mh3.RUNNING, c);
            nj1.I(g, false, true, new gm2(c, (byte) 25));
            Executor executor = (Executor) e.firstField;
            WorkerFactory factory = WorkerFactory.getDefaultWorkerFactory();
            WorkerParameters parameters = new WorkerParameters(UUID.fromString(c), a.e, j,
                    new WorkerParameters.RuntimeExtras(), a.k, a.t, executor, new WorkManagerTaskExecutor(executor),
                    factory, null, null);
            ListenableWorker worker = factory.createWorkerWithDefaultFallback(b, a.c, parameters);
            if (worker == null) {
                return new ki3(new ed1());
            }
            ListenableWorker.Result result = worker.startWork().get();
            if (result instanceof ListenableWorker.Result.Success) {
                return new ki3(new gd1(result.getOutputData()));
            }
            return new ki3(result instanceof ListenableWorker.Result.Retry ? new fd1() : new ed1());
        } catch (Throwable error) {
            return new ji3(error);
        }
    }

    /** A run that could not complete counts as failed. */
    public void a(hd1 result) {
        f(result);
    }

    /** Puts the work back in the queue to run again, keeping why it stopped. */
    public void b(int stopReason) {
        h.setState(mh3.ENQUEUED, c);
        h.setLastEnqueueTime(System.currentTimeMillis(), c);
        h.setStopReason(stopReason, c);
        h.setScheduleRequestedAt(-1L, c);
    }

    /** A periodic run succeeded: queued for the next period with its attempts reset. */
    public void c() {
        h.setState(mh3.ENQUEUED, c);
        h.setLastEnqueueTime(System.currentTimeMillis(), c);
        nj1.I(g, false, true, new gm2(c, (byte) 22));
        nj1.I(g, false, true, new gm2(c, (byte) 23));
        h.setScheduleRequestedAt(-1L, c);
    }

    /** The run was stopped: unfinished work is queued again, and the answer says whether it was. */
    public boolean d(int stopReason) {
        mh3 state = h.getState(c);
        if (state == null || state.a()) {
            return false;
        }
        b(stopReason);
        return true;
    }

    /** Marks this work and everything waiting on it FAILED. */
    public void f(hd1 result) {
        ArrayDeque<String> ids = new ArrayDeque<>();
        ids.add(c);
        while (!ids.isEmpty()) {
            String id = ids.poll();
            if (h.getState(id) != mh3.CANCELLED) {
                h.setState(mh3.FAILED, id);
            }
            ids.addAll(i.a(id));
        }
    }
}
