package unnamed;

/** Waits for the network time client: a when it has the time, else h is told of the failure. */
public abstract class e00 {
    public final i00 h;

    protected e00(i00 source) {
        this.h = source;
    }

    public abstract void a();
}
