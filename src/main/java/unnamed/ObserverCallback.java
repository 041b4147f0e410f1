package unnamed;

/** Told about the changed tables of one observer; owner is the sync that observes them. */
public class ObserverCallback {
    public final Object owner;

    public ObserverCallback(Object owner) {
        this.owner = owner;
    }
}
