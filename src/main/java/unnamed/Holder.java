package unnamed;

/** A PIN-locked item: the id the lock is kept under. */
public class Holder {
    public final long id;
    /** The caption outputs an SEI reader writes to. */
    public TrackOutput[] scope;

    public Holder(long id) {
        this.id = id;
    }
}
