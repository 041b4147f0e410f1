package unnamed;

/** What a loader does after a load error: a is the type (0 retry, 2 don't retry, 3 fatal), b the retry delay or the unset sentinel. */
public final class ke {
    public final int a;
    public final long b;

    public ke(int type, long retryDelayMs) {
        this.a = type;
        this.b = retryDelayMs;
    }
}
