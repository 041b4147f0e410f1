package unnamed;

/** Collects playback events; k tracks the queue of media periods of player n. */
public final class f30 {
    public final h3 k = new h3();
    public dy1 n;

    public f30() {
        k.a = new t03();
        k.b = db2.l;
        k.c = ib2.n;
    }
}
