package unnamed;

/** A request to start (and later stop) the work with id a. */
public final class ht2 {
    public final lh3 a;

    public ht2(lh3 id) {
        this.a = id;
    }
}
