/*
 * Immutable value holding an image, a sampled flag and a data source.
 */
package unnamed;

public final class ImageFetchResult implements fm0 {
    public final e31 image;
    public final boolean isSampled;
    public final z00 dataSource;

    public ImageFetchResult(e31 image, boolean isSampled, z00 dataSource) {
        this.image = image;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal when the images match by equals, isSampled matches and dataSource is the same
        // reference; an instance always equals itself.
        if (other != this) {
            if (other instanceof ImageFetchResult) {
                ImageFetchResult _other = (ImageFetchResult) other;
                if (image.equals(_other.image)
                        && isSampled == _other.isSampled
                        && dataSource == _other.dataSource) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Passes the image hash times 31 and isSampled to ho1.e, then adds the dataSource hash;
        // equals needs the same dataSource reference, so equal results get equal hashes.
        int combined = ho1.e(image.hashCode() * 31, 31, isSampled);
        return dataSource.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "ImageFetchResult(image=" + image + ", isSampled=" + isSampled + ", dataSource=" + dataSource + ')';
    }
}
