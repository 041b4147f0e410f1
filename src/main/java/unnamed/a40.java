package unnamed;

/** Input an extractor reads from source a: k the read position, m the peek offset past it, l the length (-1 unknown). */
public final class a40 {
    public final a10 a;
    public long k;
    public int m;
    public final long l;

    public a40(a10 source, long position, long length) {
        this.a = source;
        this.k = position;
        this.l = length;
    }
}
