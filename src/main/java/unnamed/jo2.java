package unnamed;

/**
 * The audio processor that skips silence: m, o and p its state counters, n and q the buffers of
 * audio that may be silence and of padding kept around it.
 */
public final class jo2 implements tc {
    public int m;
    public byte[] n;
    public int o;
    public int p;
    public byte[] q;
}
