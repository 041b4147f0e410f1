package unnamed;

/** The worker was not run; a tells whether it is to be tried again. */
public final class mi3 extends ni3 {
    public final boolean a;

    public mi3(boolean retry) {
        this.a = retry;
    }
}
