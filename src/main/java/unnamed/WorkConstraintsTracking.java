/*
 * Holds a log tag and startTracking. startTracking launches a PreferenceSyncCoroutine of kind 4
 * for the tracker, spec and listener, in the context g20.C builds from the dispatcher, and returns
 * the Job.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

public abstract class WorkConstraintsTracking {

    public static final String TAG = Logger4.tag("WorkConstraintsTracker");

    public static final Job startTracking(ConstraintsTracker tracker, yh3 spec, CoroutineDispatcher dispatcher, ConstraintsListener listener) {
        return CoroutineLauncher.launch(g20.C(dispatcher), null, null, new PreferenceSyncCoroutine(tracker, spec, listener, null, (byte) 4), 3);
    }
}
