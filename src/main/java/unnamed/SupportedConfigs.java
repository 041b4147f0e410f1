package unnamed;

import android.graphics.Bitmap;

/** Bitmap configs a transformation can work on. */
public final class SupportedConfigs {
    public static final Bitmap.Config[] TRANSFORMATION_CONFIGS = {Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16};

    private SupportedConfigs() {
    }
}
