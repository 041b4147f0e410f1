package unnamed;

/** The device's emoji font, reached through its loader a. */
public final class fp0 {
    public final ep0 a;

    public fp0(ep0 loader) {
        this.a = loader;
    }
}
