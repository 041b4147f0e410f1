package unnamed;

/**
 * Declaration order fixes ordinal() and values(), so reordering changes both.
 */
public enum PlaylistType {
    M3U,
    XTREAM,
    STALKER
}
