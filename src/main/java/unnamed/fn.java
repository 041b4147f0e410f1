package unnamed;

/** The state of a continuation that was cancelled: cause is why. */
public class fn {
    public final Throwable cause;

    public fn(Throwable cause) {
        this.cause = cause;
    }
}
