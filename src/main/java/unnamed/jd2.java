package unnamed;

/** The failed outcome of a call, as a kd2 result holds it. */
public final class jd2 {
    public final Throwable exception;

    public jd2(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ')';
    }
}
