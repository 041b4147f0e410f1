/*
 * Copies a vd1's load facts into final fields, so later reassignments of the vd1's fields do not
 * reach the event.
 */
package unnamed;

/** A load event's facts, fixed once built. */
public final class wd1 {
    public final long taskId;
    public final Object dataSpec;
    public final long elapsedRealtimeMs;
    public final android.net.Uri uri;
    public final java.util.Map<String, java.util.List<String>> responseHeaders;
    public final long loadDurationMs;
    public final long bytesLoaded;

    public wd1(vd1 facts) {
        this.taskId = facts.a;
        this.dataSpec = facts.b;
        this.elapsedRealtimeMs = facts.c;
        // Uri and headers keep the same objects the vd1 held.
        this.uri = facts.d;
        this.responseHeaders = facts.e;
        this.loadDurationMs = facts.f;
        this.bytesLoaded = facts.g;
    }
}
