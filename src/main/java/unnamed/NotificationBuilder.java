/*
 * Gathers a notification's parts in public fields, then build passes them to a
 * NotificationCompat.Builder for channelId and adds the collected flags back onto the result.
 * Flags only accumulate through setFlag or addFlag, and nothing here clears them.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/** Collects a notification's fields and builds it for a channel. */
public final class NotificationBuilder {
    /** Longest title or text kept, as the platform builder limits them. */
    private static final int MAX_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Icon, flags and time of the notification to build. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public String category;
    public boolean showWhen = true;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // Stamped once at construction, so the shown time is when this builder was made, not when
        // build runs.
        notification.when = System.currentTimeMillis();
    }

    public void setFlag(int flag) {
        notification.flags |= flag;
    }

    public void addFlag(int flag) {
        setFlag(flag);
    }

    public Notification build() {
        int flags = notification.flags;
        Notification built = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setCategory(category)
                .setShowWhen(showWhen)
                .setWhen(notification.when)
                .setOngoing((flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .build();
        // Putting every collected bit back keeps flags that have no builder setter. For example,
        // ONGOING_EVENT | NO_CLEAR sets ongoing through the builder, and NO_CLEAR survives only
        // through this OR.
        built.flags |= flags;
        return built;
    }

    /**
     * Null passes through unchanged. A 6000-character text comes back as its first 5120
     * characters. build does not call this, so callers trim the title and text themselves.
     */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }
}
