/*
 * A plain record of five values fixed at construction: an id, the URI read, a timestamp in
 * milliseconds, the load's duration in milliseconds and its byte count.
 */
package unnamed;

import android.net.Uri;

/** One load task: what it loaded, when, and how much. */
public final class LoadTaskInfo {
    public final long loadTaskId;
    public final Uri uri;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    public LoadTaskInfo(long loadTaskId, Uri uri, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.loadTaskId = loadTaskId;
        this.uri = uri;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
