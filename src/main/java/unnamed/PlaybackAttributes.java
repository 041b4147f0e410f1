package unnamed;

import androidx.media3.common.AudioAttributes;

/** The audio attributes playback runs with. */
public final class PlaybackAttributes {
    public final AudioAttributes audioAttributes;

    public PlaybackAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }
}
