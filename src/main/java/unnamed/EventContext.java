package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** When and where in the timeline a player event happened. */
public final class EventContext {
    public final AnalyticsListener.EventTime eventTime;

    public EventContext(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }
}
