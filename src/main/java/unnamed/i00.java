package unnamed;

import java.io.IOException;

/**
 * A DASH media source as its loads report back: y tells the listeners, u is the load error policy,
 * U the offset between the server clock and the device's elapsed time; B processes the manifest
 * (with the clock resolved), A handles a failure to resolve the clock, z a cancelled load.
 */
public abstract class i00 {
    public final od0 y;
    public final Object u;
    public long U;

    protected i00(od0 eventDispatcher, Object loadErrorPolicy) {
        this.y = eventDispatcher;
        this.u = loadErrorPolicy;
    }

    public abstract void B(boolean clockResolved);

    public abstract void A(IOException error);

    public abstract void z(mv1 loadable, long elapsedRealtimeMs, long loadDurationMs);
}
