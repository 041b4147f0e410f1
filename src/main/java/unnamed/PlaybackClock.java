package unnamed;

import androidx.media3.exoplayer.MediaClock;

/** The playback clock: a renderer's own clock while one provides it, else the standalone one. */
public final class PlaybackClock {
    public PlaybackRenderer clockSource;
    public MediaClock clock;
    public boolean usingStandaloneClock = true;
}
