package unnamed;

/** The run was stopped for reason a. */
public final class li3 extends ni3 {
    public final int a;

    public li3(int stopReason) {
        this.a = stopReason;
    }
}
