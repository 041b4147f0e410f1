package unnamed;

import androidx.media3.common.text.CueGroup;

/** The cues shown at one presentation time. */
public final class Cues {
    public final CueGroup group;

    public Cues(CueGroup group) {
        this.group = group;
    }
}
