package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.media3.exoplayer.audio.AudioCapabilities;

import java.util.List;

/** Works out the audio capabilities of the output playback is routed to. */
public final class CapabilityResolver {
    public static final CapabilitySet DEFAULT = new CapabilitySet(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES);

    private CapabilityResolver() {
    }

    /**
     * Media3 reads the sticky HDMI plug intent and the output devices itself, so plugIntent and
     * devices only mark the moment the answer is taken.
     */
    public static CapabilitySet resolve(Context context, Intent plugIntent, PlaybackAttributes attributes,
            AudioDeviceInfo routedDevice, List devices) {
        return new CapabilitySet(AudioCapabilities.getCapabilities(context, attributes.audioAttributes, routedDevice));
    }
}
