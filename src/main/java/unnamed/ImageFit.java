package unnamed;

/** How the picture fills the player: fit, fixed width, zoom and fill, by ordinal. */
public enum ImageFit {
    FIT,
    FIXED_WIDTH,
    ZOOM,
    FILL
}
