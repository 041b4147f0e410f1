package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.internal.http2.Http2Writer;

/** An HTTP/2 connection as CancelTask drops its streams: the frame writer and the open streams by id. */
public class ConnectionHost {
    public final Object lock = new Object();
    public final Http2Writer writer;
    public final Map<Integer, Object> streams = new LinkedHashMap<>();

    public ConnectionHost(Http2Writer writer) {
        this.writer = writer;
    }
}
