package unnamed;

import android.media.metrics.PlaybackSession;

/** Reports a player's metrics events to its platform playback session. */
public final class MetricsReporter {
    public final PlaybackSession session;

    public MetricsReporter(PlaybackSession session) {
        this.session = session;
    }
}
