/*
 * Wraps a media3 DeviceInfo in one final field so it can be passed around as a single object.
 */
package unnamed;

import androidx.media3.common.DeviceInfo;

public final class DeviceInfoHolder {
    public final DeviceInfo info;

    public DeviceInfoHolder(DeviceInfo info) {
        this.info = info;
    }
}
