package unnamed;

/** A home-screen channel the app publishes: its provider id h and its title resource i (formatted with the app name). */
public final class n01 {
    public final String h;
    public final int i;

    public n01(String internalId, int titleRes) {
        this.h = internalId;
        this.i = titleRes;
    }
}
