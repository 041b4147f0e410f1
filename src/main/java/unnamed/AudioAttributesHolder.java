package unnamed;

import android.media.AudioAttributes;

/** The audio attributes of playback, as the platform's AudioManager queries take them. */
public final class AudioAttributesHolder implements ob {
    private final AudioAttributes attributes;

    public AudioAttributesHolder(AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public AudioAttributes getPlatformAttributes() {
        return attributes;
    }
}
