package unnamed;

/** One track's load: b the loadable, c its transport once set up, d the period it belongs to. */
public final class of2 {
    public final we2 b;
    public String c;
    public qf2 d;

    public of2(we2 loadable) {
        this.b = loadable;
    }
}
