/*
 * Tracks the audio capabilities of the output device. It starts from CapabilityResolver's default
 * set and stores the context, the playback attributes and the routed device. update tells the
 * listener about a new set only when it differs, and currentDevices lists the output devices that
 * AudioManager reports.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.core.util.Consumer;

import java.util.Arrays;
import java.util.List;

/** Follows the audio capabilities of the device's output and tells the listener when they change. */
public final class CapabilitiesMonitor {
    public final Context context;
    public final PlaybackAttributes attributes;
    public AudioDeviceInfo routedDevice;
    /**
     * Starting from the default means a first update that equals the default is never reported.
     */
    public CapabilitySet capabilities = CapabilityResolver.DEFAULT;
    private final Consumer<CapabilitySet> listener;

    public CapabilitiesMonitor(Context context, PlaybackAttributes attributes, Consumer<CapabilitySet> listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    public List<AudioDeviceInfo> currentDevices() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Arrays.asList wraps the returned array in a fixed-size list, so callers cannot add or
        // remove entries.
        return Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    public void update(CapabilitySet newCapabilities) {
        // Compares the wrapped AudioCapabilities, so an equal set leaves both the field and the
        // listener untouched.
        if (!newCapabilities.equals(capabilities)) {
            capabilities = newCapabilities;
            listener.accept(newCapabilities);
        }
    }
}
