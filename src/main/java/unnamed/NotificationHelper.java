package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Posts the app's notifications. */
public final class NotificationHelper {
    private final NotificationManagerCompat manager;

    public NotificationHelper(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    /** Posts notification id, or replaces the one shown under it; without the notification permission this throws. */
    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
