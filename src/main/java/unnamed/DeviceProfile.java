/*
 * Holds device details taken at one moment as final values; from fills them from Build and the UI
 * mode service.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/** The device the player runs on: model, Android level and whether it is a TV. */
public final class DeviceProfile {
    public final String model;
    public final int sdk;
    public final boolean television;

    public DeviceProfile(String model, int sdk, boolean television) {
        this.model = model;
        this.sdk = sdk;
        this.television = television;
    }

    public static DeviceProfile from(Context context) {
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV; only the current mode type is compared, so
        // any other mode type reads false.
        boolean tv = ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        // The model joins manufacturer and model with one space, e.g. manufacturer "X" and model
        // "Y" give "X Y".
        return new DeviceProfile(Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.SDK_INT, tv);
    }
}
