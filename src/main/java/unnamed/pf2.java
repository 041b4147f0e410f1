package unnamed;

/** A track's load as the period holds it: a its load, d once cancelled; a() cancels it once. */
public final class pf2 {
    public final of2 a;
    public boolean d;

    public pf2(of2 load) {
        this.a = load;
    }

    public void a() {
        if (!d) {
            a.b.cancelLoad();
            d = true;
        }
    }
}
