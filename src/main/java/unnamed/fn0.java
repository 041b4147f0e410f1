package unnamed;

/** The last state of a data store whose scope ended: a is why. */
public final class fn0 {
    public final Throwable a;

    public fn0(Throwable cause) {
        this.a = cause;
    }
}
