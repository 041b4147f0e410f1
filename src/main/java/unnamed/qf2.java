package unnamed;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An RTSP media period: i its playback thread's handler, k its client (u the session state), l the
 * track loads, m the selected ones, n its source listener; z once prepared, C when RTP runs over
 * TCP, B the port-binding retries; r the preparation error, s the playback error; u, t and v the
 * pending, requested and TCP-retry seek positions (unset: -9223372036854775807), x when a
 * discontinuity is due.
 */
public abstract class qf2 {
    public static final long UNSET = -9223372036854775807L;

    public final Handler i;
    public final Client k = new Client();
    public final List<pf2> l = new ArrayList<>();
    public final List<of2> m = new ArrayList<>();
    public final Listener n;
    public boolean z;
    public boolean C;
    public int B;
    public IOException r;
    public ys s;
    public long u = UNSET;
    public long t = UNSET;
    public long v = UNSET;
    public boolean x;

    protected qf2(Handler playbackHandler, Listener listener) {
        this.i = playbackHandler;
        this.n = listener;
    }

    /** True while a seek waits for the server. */
    public boolean a() {
        return t != UNSET;
    }

    /** The buffered position in microseconds, 0 when nothing is buffered. */
    public abstract long r();

    /** Starts over with RTP over TCP. */
    public abstract void f();

    /** Seeks to positionUs. */
    public abstract void t(long positionUs);

    /** Sets up the next track once the previous one has its transport. */
    public abstract void c();

    /** Finishes preparing once every track has its format. */
    public abstract void maybeFinishPrepare();

    /** The RTSP client: u its state, o its interleaved channels (j: listener by channel number). */
    public static final class Client {
        public int u;
        public final Interleaved o = new Interleaved();
    }

    public static final class Interleaved {
        public final java.util.Map<Object, Object> j = new java.util.HashMap<>();
    }

    /** The source the period reports to: h is the media source. */
    public static final class Listener {
        public final sf2 h;

        public Listener(sf2 source) {
            this.h = source;
        }
    }
}
