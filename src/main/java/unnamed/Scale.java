package unnamed;

/** How an image is fitted into its target size. */
public enum Scale implements jh2 {
    FILL,
    FIT
}
