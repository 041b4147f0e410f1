package unnamed;

import android.widget.ImageView;

public final class ImageTargets {
    private ImageTargets() {
    }

    /** Loads the request's image into view. */
    public static void into(ImageRequestBuilder builder, ImageView view) {
        builder.target = view;
    }
}
