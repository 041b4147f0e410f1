package unnamed;

/** Immutable description of a media track's format, built from a tp0. */
public final class up0 {
    public final String a;
    public final String d;
    public final int i;
    public final int j;
    // The peak bitrate when known, else the average.
    public final int k;
    public final String l;
    public final String o;
    public final String p;
    public final long u;
    public final float B;
    public final int J;

    public up0(tp0 builder) {
        a = builder.a;
        d = builder.c;
        i = builder.h;
        j = builder.i;
        k = j != -1 ? j : i;
        l = builder.k;
        o = builder.n;
        p = builder.o;
        u = builder.t;
        B = builder.A;
        J = builder.I;
    }

    /** A builder holding this format's values. */
    public tp0 a() {
        tp0 builder = new tp0();
        builder.a = a;
        builder.c = d;
        builder.h = i;
        builder.i = j;
        builder.k = l;
        builder.n = o;
        builder.o = p;
        builder.t = u;
        builder.A = B;
        builder.I = J;
        return builder;
    }
}
