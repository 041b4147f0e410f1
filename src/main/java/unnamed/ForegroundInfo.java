/*
 * Holds a notification id, a Notification and a foreground service type in final fields, with
 * equality and hashing over all three.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ForegroundInfo.class != object.getClass()) {
            return false;
        }
        ForegroundInfo that = (ForegroundInfo) object;
        if (this.notificationId != that.notificationId) {
            return false;
        }
        if (this.foregroundServiceType != that.foregroundServiceType) {
            return false;
        }
        // The two ints are compared first, so the Notification's own equals runs only when both
        // already match.
        return this.notification.equals(that.notification);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as ((id * 31) + type) * 31 plus the notification hash; for example,
        // id 2 and type 1 give 63 * 31 = 1953, plus that hash.
        return this.notification.hashCode() + (((this.notificationId * 31) + this.foregroundServiceType) * 31);
    }

    @Override
    public final String toString() {
        return "ForegroundInfo{mNotificationId=" + this.notificationId + ", mForegroundServiceType=" + this.foregroundServiceType + ", mNotification=" + this.notification + "}";
    }
}
