package unnamed;

/** Listens for a media source's playlist events. */
public final class PlaylistListener {
    public final LoaderHolder loader;

    public PlaylistListener(LoaderHolder loader) {
        this.loader = loader;
    }
}
