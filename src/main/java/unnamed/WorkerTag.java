/*
 * Bundles the conditions a unit of work waits for into one immutable value, which WorkSpec keeps
 * as its constraints. The constructor only copies its arguments and checks nothing. Any mix of
 * flags, delays and triggers is therefore accepted as given.
 */
package unnamed;

import java.util.Set;

/** The constraints of a WorkSpec: network, charging, idle, battery, storage and content URIs. */
public final class WorkerTag {
    public final ContentUriTriggers requiredNetworkRequest;
    public final NetworkType2 requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    /**
     * Neither delay is compared or bounded here, so a negative value or an update delay above the
     * max delay is stored as is.
     */
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    /**
     * A raw Set, so the type of its elements is not checked when it is stored or read.
     */
    public final Set contentUriTriggers;

    public WorkerTag(ContentUriTriggers requiredNetworkRequest, NetworkType2 requiredNetworkType, boolean requiresCharging,
            boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.requiredNetworkRequest = requiredNetworkRequest;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }
}
