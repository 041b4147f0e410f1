package unnamed;

/** A media source's hold on the playlist tracker it loads through. */
public final class LoaderHolder {
    public final Object tracker;

    public LoaderHolder(Object tracker) {
        this.tracker = tracker;
    }
}
