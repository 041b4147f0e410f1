package unnamed;

/**
 * Two values carried together: h first, i second.
 */
public final class yu1 {
    public final Object h;
    public final Object i;

    public yu1(Object h, Object i) {
        this.h = h;
        this.i = i;
    }
}
