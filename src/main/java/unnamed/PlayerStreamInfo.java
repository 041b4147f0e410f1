package unnamed;

/** The stream a player backend's frames belong to. */
public interface PlayerStreamInfo {
}
