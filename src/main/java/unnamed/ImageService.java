package unnamed;

import coil.ImageLoader;
import coil.request.ImageRequest;

/** The app's coil image loader as the player overlay's cards use it. */
public final class ImageService {
    public final ImageLoader loader;

    public ImageService(ImageLoader loader) {
        this.loader = loader;
    }

    public void enqueue(ImageRequest request) {
        loader.enqueue(request);
    }
}
