package unnamed;

/** The outcome of a call: h is the value, or a jd2 when the call failed. */
public final class kd2 {
    public final Object h;

    public kd2(Object h) {
        this.h = h;
    }

    /** The exception of a failed outcome, or null for a value. */
    public static Throwable a(Object outcome) {
        return outcome instanceof jd2 ? ((jd2) outcome).exception : null;
    }
}
