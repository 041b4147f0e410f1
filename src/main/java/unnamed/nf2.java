package unnamed;

/** Kind 1 lets the period finish preparing once every track has its format. */
public final class nf2 implements Runnable {
    public final qf2 period;
    public final byte kind;

    public nf2(qf2 period, byte kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        period.maybeFinishPrepare();
    }
}
