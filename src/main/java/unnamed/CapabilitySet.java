package unnamed;

import androidx.media3.exoplayer.audio.AudioCapabilities;

/** The encodings and channel counts the current audio output can play. */
public final class CapabilitySet {
    public final AudioCapabilities capabilities;

    public CapabilitySet(AudioCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CapabilitySet && capabilities.equals(((CapabilitySet) other).capabilities);
    }

    @Override
    public int hashCode() {
        return capabilities.hashCode();
    }
}
