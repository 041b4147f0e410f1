package unnamed;

/**
 * An audio sink playing through the platform's AudioTrack: t the player id, u its listener, y its
 * position tracker (f the clock), E the playback parameters, N tunneling on, Q the output stream
 * offset.
 */
public abstract class l30 implements ce1 {
    public az1 t;
    public ad u;
    public final Tracker y = new Tracker();
    public ox1 E;
    public boolean N;
    public long Q;

    /** Tracks the playback position against clock f. */
    public static final class Tracker {
        public zy2 f;
    }
}
