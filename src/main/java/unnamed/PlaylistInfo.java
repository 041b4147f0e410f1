package unnamed;

/** A playlist as lists and notifications name it. */
public final class PlaylistInfo {
    public final long id;
    public final String title;

    public PlaylistInfo(long id, String title) {
        this.id = id;
        this.title = title;
    }
}
