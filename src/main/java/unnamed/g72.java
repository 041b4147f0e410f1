package unnamed;

/** A byte range of a resource: from a, b bytes long (-1 to its end), of uri c (null: the representation's own). */
public final class g72 {
    public final long a;
    public final long b;
    public final String c;

    public g72(long start, long length, String referenceUri) {
        this.a = start;
        this.b = length;
        this.c = referenceUri;
    }
}
