package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

/** Reads image request extras. */
public final class DelayKt {
    private DelayKt() {
    }

    /** The request's value for the key, else its defaults' value, else the key's default. */
    public static Object getExtra(Scope request, ExtraKey key) {
        Object value = request.extras.values.get(key);
        if (value == null) {
            value = request.defaults.extras.values.get(key);
        }
        return value != null ? value : key.defaultValue;
    }

    public static Object getOptionExtra(DecodeOptions options, ExtraKey key) {
        Object value = options.extras.values.get(key);
        return value != null ? value : key.defaultValue;
    }

    public static boolean isHardware(Bitmap.Config config) {
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE;
    }
}
