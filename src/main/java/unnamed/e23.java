package unnamed;

/** One track's output: d sets its format, f takes sample bytes, a ends a sample at a time with flags, size and offset. */
public interface e23 {
    void d(up0 format);

    void f(int length, iv1 data);

    void a(long timeUs, int flags, int size, int offset, Object cryptoData);
}
