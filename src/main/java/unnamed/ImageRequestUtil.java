package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Image request helpers: the request extras' keys and the builder's target, placeholder and error image. */
public final class ImageRequestUtil {
    /** The decoded bitmap's config. */
    public static final ExtraKey BITMAP_CONFIG = new ExtraKey(Bitmap.Config.ARGB_8888);
    /** Whether RGB_565 may be used for images without alpha. */
    public static final ExtraKey ALLOW_RGB565 = new ExtraKey(false);
    /** Whether a hardware bitmap may be decoded. */
    public static final ExtraKey ALLOW_HARDWARE = new ExtraKey(true);
    /** The same two keys as the guide's logo requests set them. */
    public static final KeyProvider defaultOption = new KeyProvider(Bitmap.Config.ARGB_8888);
    public static final KeyProvider toggleOption = new KeyProvider(true);

    private ImageRequestUtil() {
    }

    public static void target(ImageRequestBuilder builder, ImageView view) {
        builder.target = view;
    }

    public static void into(ImageRequestBuilder builder, ImageView view) {
        target(builder, view);
    }

    public static void placeholder(ImageRequestBuilder builder, Drawable drawable) {
        builder.placeholder = drawable;
    }

    public static void error(ImageRequestBuilder builder, Drawable drawable) {
        builder.error = drawable;
    }
}
