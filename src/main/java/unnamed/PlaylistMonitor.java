package unnamed;

/** The playlist tracker's own listener. */
public final class PlaylistMonitor {
    public final PlaylistTracker owner;

    public PlaylistMonitor(PlaylistTracker owner) {
        this.owner = owner;
    }
}
