package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * The facts of one load as an event reports them: its task id, data spec and start time, then d
 * the URI read, e the response headers, f how long it took and g the bytes read.
 */
public final class vd1 {
    public final long a;
    public final Object b;
    public final long c;
    public Uri d;
    public Map<String, List<String>> e;
    public long f;
    public long g;

    public vd1(long taskId, Object dataSpec, long elapsedRealtimeMs) {
        this.a = taskId;
        this.b = dataSpec;
        this.c = elapsedRealtimeMs;
    }
}
