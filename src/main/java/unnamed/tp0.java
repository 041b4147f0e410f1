package unnamed;

/** Mutable builder of up0; unset values stay at their "unknown" defaults. */
public final class tp0 {
    public String a;
    public String c;
    public int h = -1;
    public int i = -1;
    public String k;
    public String n;
    public String o;
    public long t = Long.MAX_VALUE;
    public float A = -1f;
    public int I = -1;
}
