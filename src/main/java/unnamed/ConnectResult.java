package unnamed;

/** How an attempt step ended: a plan to try next, an error, or neither when it may go on. */
public final class ConnectResult {
    public final ConnectPlan plan;
    public final ConnectPlan nextPlan;
    public final Throwable error;

    public ConnectResult(ConnectPlan plan, ConnectPlan nextPlan, Throwable error) {
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.error = error;
    }

    /** mask bit 2 leaves nextPlan out and bit 4 the error, as the Kotlin defaults do. */
    public ConnectResult(ConnectPlan plan, ConnectPlan nextPlan, int mask) {
        this(plan, (mask & 2) != 0 ? null : nextPlan, null);
    }
}
