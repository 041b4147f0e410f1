package unnamed;

/** The worker could not be created or threw; a is the cause. */
public final class ji3 extends ni3 {
    public final Throwable a;

    public ji3(Throwable cause) {
        this.a = cause;
    }
}
