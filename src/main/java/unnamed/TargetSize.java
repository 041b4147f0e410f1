package unnamed;

/** The size an image is decoded to, in pixels. */
public final class TargetSize {
    public final int width;
    public final int height;

    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
