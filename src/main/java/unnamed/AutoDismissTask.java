package unnamed;

import com.fenrevel.player.ui.reminder.ReminderActivity;

/** Runs when the reminder panel times out: watches the channel when autoWatch is set, else dismisses. */
public final class AutoDismissTask implements Runnable {
    public final boolean autoWatch;
    public final ReminderActivity activity;
    public final String ref;

    public AutoDismissTask(boolean autoWatch, ReminderActivity activity, String ref) {
        this.autoWatch = autoWatch;
        this.activity = activity;
        this.ref = ref;
    }

    @Override
    public void run() {
        if (autoWatch) {
            new DispatchTask2(activity, ref, (byte) 13).b();
        } else {
            activity.cancelNotification();
            activity.finish();
        }
    }
}
