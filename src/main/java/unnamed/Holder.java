package unnamed;

/** A PIN-locked item: the id the lock is kept under. */
public class Holder {
    public final long id;

    public Holder(long id) {
        this.id = id;
    }
}
