package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP/2 connection: h is told of new streams and settings, j is its name, D writes frames, y
 * holds the peer's settings, i the open streams by id, and q runs its listener tasks in order.
 */
public final class o11 {
    public final Listener h;
    public final String j;
    public final Writer D;
    public ml2 y = new ml2();
    public final Map<Integer, v11> i = new LinkedHashMap<>();
    public final tz2 q;
    public boolean closed;

    public o11(String name, Listener listener, Writer writer, tz2 listenerQueue) {
        this.j = name;
        this.h = listener;
        this.D = writer;
        this.q = listenerQueue;
    }

    /** Told about the peer's streams and settings. */
    public abstract static class Listener {
        public abstract void b(v11 stream) throws IOException;

        public void a(o11 connection, ml2 settings) {
        }
    }

    /** Writes the connection's frames. */
    public interface Writer {
        /** Takes the peer's settings and acknowledges them. */
        void c(ml2 peerSettings) throws IOException;

        void close() throws IOException;
    }

    /**
     * Closes the connection: every open stream is closed with streamCode and cause, then the
     * writer. connectionCode is the code the connection ends with.
     */
    public void c(pi0 connectionCode, pi0 streamCode, IOException cause) {
        List<v11> streams;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            streams = new ArrayList<>(i.values());
            i.clear();
        }
        for (v11 stream : streams) {
            try {
                stream.c(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
        try {
            D.close();
        } catch (IOException ignored) {
        }
    }
}
