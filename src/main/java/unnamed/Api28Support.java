/*
 * Caches once, at class load, whether the device runs API level 28 or higher.
 */
package unnamed;

import android.os.Build;

public abstract class Api28Support {
    public static final boolean isApi28OrLater = (Build.VERSION.SDK_INT >= 28);

}
