/*
 * Runnable whose kind selects one of four jobs, each using up to four untyped argument slots. Kind
 * 0 creates a fragment's view and kind 1 runs an action inside a trace section, reporting success
 * or failure. Kind 22 checks a player for a start-up timeout. Any other kind reschedules work when
 * a query on its spec returns false. The constructors decide which object sits in each slot, so
 * kind and argument order must match the casts in run.
 */
package unnamed;

import android.os.Bundle;
import android.os.Trace;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.work.Operation;

import java.util.List;

public final class TaskRunnable implements Runnable {
    public final byte kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskRunnable(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.arg0 = first;
        this.arg1 = second;
        this.arg2 = third;
        this.arg3 = fourth;
    }

    /** Kind 22: the player's start-up timeout for controller. */
    public TaskRunnable(PlaybackController controller, byte kind) {
        this(controller, null, null, null, kind);
    }

    public TaskRunnable(TaskTracer arg0, String tag, Action appPackage2, ObservableState installState, PendingResult installIntent) {
        this.kind = 1;
        this.arg0 = tag;
        this.arg1 = appPackage2;
        this.arg2 = installState;
        this.arg3 = installIntent;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        switch (kind) {
            case 0:
                {
                    BaseFragment fragment = (BaseFragment) arg0;
                    // arg1 to arg3 must be the inflater, the container and the saved state, in
                    // that order; the result is stored on rootView.
                    fragment.rootView = fragment.createView((LayoutInflater) arg1, (ViewGroup) arg2, (Bundle) arg3);
                    break;
                }
            case 1:
                {
                    String tag = (String) arg0;
                    Action appPackage2 = (Action) arg1;
                    ObservableState installState = (ObservableState) arg2;
                    PendingResult installIntent = (PendingResult) arg3;
                    // Read once so that beginSection and endSection stay paired even if tracing
                    // changes during the run.
                    boolean enabled = TraceUtils.isEnabled();
                    try {
                        if (enabled) {
                            // trace section names are cut to 127 characters
                            Trace.beginSection(tag.length() > 127 ? tag.substring(0, 127) : tag);
                        }
                        try {
                            // On success the state gets TOGGLE_ON and the result completes with
                            // it. Any throwable instead posts a FAILURE state and fails the
                            // result, so the exception does not leave run.
                            appPackage2.invoke();
                            Operation.State ToggleKind2 = Brand.TOGGLE_ON;
                            installState.post(ToggleKind2);
                            installIntent.complete(ToggleKind2);
                        } catch (Throwable th3) {
                            installState.post(new Operation.State.FAILURE(th3));
                            installIntent.fail(th3);
                        }
                    } finally {
                        if (enabled) {
                            Trace.endSection();
                        }
                    }
                    break;
                }
            case 22:
                {
                    // Still not playing 10 s after prepare: counts as a timeout, which may retry.
                    PlaybackController controller = (PlaybackController) arg0;
                    if (controller.getPlayer().getPlaybackState() != 3) {
                        controller.handleError(new ConnectionDetails(ConnectionErrorType.TIMEOUT,
                                "The stream did not respond in time", null, 28));
                    }
                    break;
                }
            default:
                {
                    WorkDatabase database = (WorkDatabase) arg0;
                    WorkSpec workSpec = (WorkSpec) arg1;
                    List schedulers = (List) arg2;
                    ResourceTintHelper startStopToken = (ResourceTintHelper) arg3;
                    SpecDao workSpecDao = database.y();
                    String id = workSpec.id;
                    // These getClass() calls throw early if the DAO or the spec id is null.
                    workSpecDao.getClass();
                    id.getClass();
                    WorkSpecQueryTask newTaskFor = new WorkSpecQueryTask(id, (byte) 21);
                    // When the query returns false, every scheduler cancels the spec id and the
                    // work is then scheduled again; a true result leaves it alone.
                    if (!((Boolean) CoroutineBridge.performQuery(workSpecDao.db, true, false, newTaskFor)).booleanValue()) {
                        for (TaskScheduler scheduler : (List<TaskScheduler>) schedulers) {
                            scheduler.cancel(workSpec.id);
                        }
                        SchedulerUtils.schedule(startStopToken, database, schedulers);
                    }
                    break;
                }
        }
    }
}
