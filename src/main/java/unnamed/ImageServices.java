/*
 * Wraps the context's shared coil loader in a new ImageService on each call.
 */
package unnamed;

import android.content.Context;

import coil.Coil;

public final class ImageServices {
    private ImageServices() {
    }

    public static ImageService get(Context context) {
        return new ImageService(Coil.imageLoader(context));
    }
}
