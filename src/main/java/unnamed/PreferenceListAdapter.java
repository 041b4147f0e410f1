package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A preference list's adapter: the handler and task that rebuild its rows after a change. */
public class PreferenceListAdapter {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable syncRunnable;

    public PreferenceListAdapter(TaskRunnable syncRunnable) {
        this.syncRunnable = syncRunnable;
    }
}
