package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** The controller's analytics listener; it keeps the controller for the events it reads. */
public final class AnalyticsEventListener implements AnalyticsListener {
    public final PlaybackController controller;

    public AnalyticsEventListener(PlaybackController controller) {
        this.controller = controller;
    }
}
